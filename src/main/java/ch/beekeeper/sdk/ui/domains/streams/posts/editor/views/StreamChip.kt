/*
 * Describes the streams a post is about to go to, and draws each one as a chip with a border.
 * PostChips pairs a visibility flag with the chosen streams. StreamChip renders one of them and
 * hands the stream's id to onRemoveStream when its close icon is tapped. A disabled stream gets no
 * close icon, so it can't be removed from its chip.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor.views

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.AsyncImage
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple.SelectedStreamResult
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * The streams a post goes to, shown when [visible].
 */
@Immutable
data class PostChips(val visible: Boolean, val data: List<SelectedStreamResult>) {
    /**
     * This is plain list access, so an index outside data throws IndexOutOfBoundsException.
     */
    fun get(index: Int): SelectedStreamResult = data[index]
}

/**
 * A stream's icon and name; a stream that isn't disabled has a remove button.
 */
@Composable
fun StreamChip(chip: SelectedStreamResult, modifier: Modifier = Modifier, onRemoveStream: (Int) -> Unit) {
    // The border is applied before the padding, so the horizontal padding lies inside the rounded
    // outline.
    Row(
        modifier = modifier
            .border(MaterialDimensions.standard1, LocalModernSemanticColors.current.borderLight, RoundedCornerShape(MaterialDimensions.standard8))
            .padding(horizontal = MaterialDimensions.standard8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is clipped to a circle at a fixed size, whatever its own shape. It has no
        // content description, so screen readers only get the name text next to it.
        AsyncImage(
            path = chip.streamIconPath,
            contentDescription = null,
            modifier = Modifier.size(MaterialDimensions.standard20).clip(CircleShape),
        )
        Text(
            text = chip.streamName,
            modifier = Modifier.padding(horizontal = MaterialDimensions.standard8),
            style = LocalModernBeekeeperTypography.current.bodySmall(),
        )
        // Only enabled streams show the remove icon. The tap passes streamId rather than the chip
        // itself, and the test tag includes that id so a test can find one chip's button.
        if (!chip.streamDisabled) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.btn_remove_stream),
                modifier = Modifier
                    .size(MaterialDimensions.standard20)
                    .clickable { onRemoveStream(chip.streamId) }
                    .testTag("StreamChipRemove${chip.streamId}"),
            )
        }
    }
}
