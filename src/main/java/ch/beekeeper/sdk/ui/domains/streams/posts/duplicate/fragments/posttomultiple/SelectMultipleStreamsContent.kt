/*
 * Draws a stream picker: a header row with close, a title and a done button whose label the caller
 * picks, an optional progress bar, then a lazy list of streams. It keeps no state. The checked and
 * disabled flags come from each StreamUIModel, and a tap only calls back with the stream, so the
 * caller must pass an updated list for a check box to change.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.AsyncImage
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * A header (close, title, done: [doneLabel]) over the list of streams, each with its check box.
 */
@Composable
internal fun SelectMultipleStreamsContent(
    streamsAreLoading: Boolean,
    selectButtonEnabled: Boolean,
    streams: List<StreamUIModel>,
    onTargetStreamChecked: (StreamUIModel) -> Unit,
    onCloseClick: () -> Unit,
    onDoneClick: () -> Unit,
    @StringRes doneLabel: Int = R.string.btn_select,
) {
    // fillMaxSize lets the surface colour cover the whole sheet even when there are few streams.
    Column(Modifier.fillMaxSize().background(LocalModernSemanticColors.current.surface)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onCloseClick, modifier = Modifier.testTag("SelectMultipleStreamsClose")) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.btn_cancel))
            }
            // weight(1f) gives the title the space left between close and done, which pushes done
            // to the end.
            Text(
                text = stringResource(R.string.title_post_in),
                modifier = Modifier.weight(1f),
                style = LocalModernBeekeeperTypography.current.body(FontType.SEMI_BOLD),
            )
            // The caller alone decides when done can be pressed.
            TextButton(
                onClick = onDoneClick,
                enabled = selectButtonEnabled,
                modifier = Modifier.testTag("SelectMultipleStreamsDone"),
            ) {
                Text(stringResource(doneLabel))
            }
        }
        // The bar sits above the list instead of replacing it, so any streams already given stay
        // visible while loading.
        if (streamsAreLoading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        LazyColumn {
            // Rows are keyed by stream id so they keep their identity when the list changes; ids
            // must be unique, since LazyColumn rejects duplicate keys.
            items(streams, key = { it.id }) { stream -> StreamRow(stream, onTargetStreamChecked) }
        }
    }
}

@Composable
private fun StreamRow(stream: StreamUIModel, onChecked: (StreamUIModel) -> Unit) {
    // The whole row is the tap target, and a disabled stream ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !stream.disabled) { onChecked(stream) }
            .padding(horizontal = MaterialDimensions.standard16, vertical = MaterialDimensions.standard8)
            .testTag("SelectMultipleStreamsItem${stream.id}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            path = stream.iconPath,
            contentDescription = null,
            modifier = Modifier.size(MaterialDimensions.standard36).clip(RoundedCornerShape(MaterialDimensions.standard4)),
        )
        Text(
            text = stream.name.text,
            modifier = Modifier.weight(1f).padding(horizontal = MaterialDimensions.standard12),
            style = LocalModernBeekeeperTypography.current.body(),
        )
        // onCheckedChange is null, so the box only shows the state and the row's click alone
        // handles a tap, with no second handler for the same touch.
        Checkbox(checked = stream.isChecked, onCheckedChange = null, enabled = !stream.disabled)
    }
}
