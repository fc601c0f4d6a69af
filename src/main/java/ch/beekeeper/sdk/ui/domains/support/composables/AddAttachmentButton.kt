/*
 * Draws the full-width button that adds an attachment to the support form. A plus icon and a label
 * sit centred inside a thin rounded border, and the whole row reacts to taps.
 */
package ch.beekeeper.sdk.ui.domains.support.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

@Composable
internal fun AddAttachmentButton(onClick: () -> Unit) {
    val shape = RoundedCornerShape(MaterialDimensions.standard4)
    // The border comes before clickable and padding, so the ripple and the touch area cover the
    // whole bordered row, and the padding lies inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, LocalModernSemanticColors.current.borderLight, shape)
            .clickable(onClick = onClick)
            .padding(MaterialDimensions.standard12),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard8, Alignment.CenterHorizontally),
    ) {
        // The icon has a null content description, so the label text alone names the action.
        // spacedBy keeps both centred with a fixed gap between them.
        Icon(painterResource(R.drawable.ic_plus_circle), null, tint = LocalModernSemanticColors.current.backgroundAction)
        Text(
            text = stringResource(R.string.btn_help_support_add_attachment),
            style = LocalModernBeekeeperTypography.current.body(FontType.MEDIUM),
        )
    }
}
