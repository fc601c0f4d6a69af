/*
 * Renders the options of an OptionsBottomSheetDialogConfig as one horizontal row of equal-width
 * tiles. Each tile shows an icon above a single-line label, and tapping it passes that tile's
 * Option to onOptionClicked. Test tags for each tile, icon and label are built from the option id
 * through OptionsBottomSheetDialogTestTags. A preview renders two sample options.
 */
package ch.beekeeper.sdk.ui.dialogs.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.beekeeper.sdk.ui.dialogs.configs.OptionsBottomSheetDialogConfig
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.localizable

/**
 * The caller's modifier comes first in the chain, so anything it adds wraps the whole padded row.
 */
@Composable
fun OptionsBottomSheetDialogContent(
    config: OptionsBottomSheetDialogConfig,
    modifier: Modifier = Modifier,
    onOptionClicked: (OptionsBottomSheetDialogConfig.Option) -> Unit = {},
) {
    // Modifier order matters here. The first 8 padding sits outside the rounded surface background
    // and acts as a margin. The 16 padding comes after the background, so it spaces the tiles
    // inside it. Swapping the two would move the visible edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(MaterialDimensions.standard8)
            .background(
                LocalModernSemanticColors.current.surface,
                RoundedCornerShape(MaterialDimensions.standard8)
            )
            .padding(MaterialDimensions.standard16)
            .testTag("OptionsBottomSheetDialogContainer"),
        horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard8),
        verticalAlignment = Alignment.Top,
    ) {
        // A single shape object is shared by the background and the border so their corners match
        // exactly.
        val borderShape = RoundedCornerShape(MaterialDimensions.standard4)
        // With two items, each weight is 0.5. Weights are relative, so equal values give equal
        // widths whatever the count. If the list is empty the loop body never runs, so the weight
        // division is never evaluated. Clickable comes before the inner padding, so the padded
        // area also responds to taps.
        config.items.forEach { option ->
            // Each option takes an equal share of the row width
            Column(
                modifier = Modifier
                    .weight(1f / config.items.size)
                    .background(LocalModernSemanticColors.current.surface, borderShape)
                    .border(width = 1.dp, color = LocalModernSemanticColors.current.borderLight, shape = borderShape)
                    .clickable { onOptionClicked(option) }
                    .padding(MaterialDimensions.standard8)
                    .testTag(OptionsBottomSheetDialogTestTags.item(option.id)),
                verticalArrangement = Arrangement.spacedBy(MaterialDimensions.standard8),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon's content description reuses the option title, so accessibility
                // services announce the same text the label shows. The top padding adds space on
                // top of the column's spacing.
                Icon(
                    painter = painterResource(option.iconRes),
                    contentDescription = localizable(option.title),
                    modifier = Modifier
                        .padding(top = MaterialDimensions.standard8)
                        .size(MaterialDimensions.standard24)
                        .testTag(OptionsBottomSheetDialogTestTags.icon(option.id)),
                    tint = LocalModernSemanticColors.current.icon,
                )

                // Long titles are cut to one line with an ellipsis, which keeps tiles of equal
                // width at a uniform height.
                Text(
                    text = localizable(option.title),
                    modifier = Modifier.testTag(OptionsBottomSheetDialogTestTags.label(option.id)),
                    style = LocalModernBeekeeperTypography.current.bodyExtraSmall(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Design-time preview only, showing a two-option row.
 */
@Preview
@Composable
private fun Preview() {
    ModernBeekeeperComposePreview {
        OptionsBottomSheetDialogContent(
            config = OptionsBottomSheetDialogConfig(
                dialogId = "",
                items = listOf(
                    OptionsBottomSheetDialogConfig.Option(
                        id = 0,
                        title = "Take Photo".localizable(),
                        iconRes = 0,
                    ),
                    OptionsBottomSheetDialogConfig.Option(
                        id = 0,
                        title = "Pick File".localizable(),
                        iconRes = 0,
                    ),
                ),
            ),
            onOptionClicked = {},
        )
    }
}
