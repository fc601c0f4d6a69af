package ch.beekeeper.sdk.ui.customviews.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * A full-width row: an icon and its label.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(MaterialDimensions.standard16),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard16),
    ) {
        Icon(painterResource(icon), null, tint = LocalModernSemanticColors.current.icon)
        Text(text, style = LocalModernBeekeeperTypography.current.body())
    }
}

/**
 * A row that can be chosen: its start content, its title over its supporting text, and a mark
 * showing whether it is the chosen one.
 */
@Composable
fun SelectableItem(
    modifier: Modifier = Modifier,
    title: String,
    supportingText: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    startContent: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(selected = isSelected, onClick = onClick)
            .padding(horizontal = MaterialDimensions.standard16, vertical = MaterialDimensions.standard12),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard16),
    ) {
        startContent()
        Column(Modifier.weight(1f)) {
            Text(title, style = LocalModernBeekeeperTypography.current.body(FontType.MEDIUM))
            Text(
                supportingText,
                style = LocalModernBeekeeperTypography.current.bodySmall(color = LocalModernSemanticColors.current.textLight),
            )
        }
        RadioButton(selected = isSelected, onClick = null)
    }
}
