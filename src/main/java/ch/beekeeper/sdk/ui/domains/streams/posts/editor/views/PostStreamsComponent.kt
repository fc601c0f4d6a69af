/*
 * Shows the "post in" section of a post editor: a title above a horizontal row that starts with an
 * add-stream button, followed by one chip for each entry in chips.data. The section has no state
 * of its own. Whether it shows and what it lists come only from the PostChips argument. Taps go
 * back to the caller through onAddNewStream and onRemoveStream, which is handed on to each
 * StreamChip unchanged. PostTitle supplies the heading, and the preview function renders inside
 * the modern preview wrapper.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.modern.ThemedButtonTertiary
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.LocalAppColors
import ch.beekeeper.sdk.ui.theme.compose.LocalBeekeeperTypes
import ch.beekeeper.sdk.ui.theme.compose.LocalModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposeTheme
import ch.beekeeper.sdk.ui.utils.compose.TransitionUtils

/**
 * The opt-in covers animateItemPlacement, which is applied to both the add button and every chip
 * so they slide to new positions when chips are added or removed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PostStreamsComponent(
    chips: PostChips,
    modifier: Modifier = Modifier,
    onAddNewStream: () -> Unit = {},
    onRemoveStream: (Int) -> Unit = {},
) {
    // When chips.visible turns false, the whole section, title included, fades and shrinks toward
    // its bottom edge instead of disappearing at once. When it turns true, the section fades in
    // and expands from the bottom.
    AnimatedVisibility(
        visible = chips.visible,
        enter = TransitionUtils.fadeInAndExpand(alignment = Alignment.Bottom),
        exit = TransitionUtils.fadeOutAndShrink(alignment = Alignment.Bottom),
    ) {
        // The caller's modifier is applied here, inside the animated container, so any padding or
        // size it sets appears and disappears together with the section.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Top title
            PostTitle()

            // Streams list
            LazyRow(
                modifier = Modifier.height(MaterialDimensions.standard44),
                contentPadding = PaddingValues(
                    end = MaterialDimensions.standard24
                ),
                horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard16)
            ) {
                // The first item is the "add stream" button, the chips follow it
                items(
                    count = chips.data.size + 1,
                    key = { index -> if (index == 0) "add" else chips.get(index - 1).streamId },
                    contentType = { index -> index == 0 }
                ) { index ->
                    if (index == 0) {
                        // The add button gets its own theme scope, built from the tenant colors
                        // read from LocalModernTenantColors at this point in composition.
                        ModernBeekeeperComposeTheme(tenantColors = LocalModernTenantColors.current) {
                            // fillParentMaxHeight makes the button as tall as the row's fixed
                            // height. Its start padding is added to the row's spacing, because the
                            // row itself pads only the end. A click calls onAddNewStream directly,
                            // which does nothing by default.
                            ThemedButtonTertiary(
                                text = stringResource(id = R.string.btn_add_stream),
                                modifier = Modifier
                                    .fillParentMaxHeight()
                                    .padding(start = MaterialDimensions.standard16)
                                    .animateItemPlacement()
                                    .testTag("PostStreamsComponentAddStream"),
                                iconResourceId = R.drawable.ic_add_bold,
                                border = BorderStroke(
                                    width = MaterialDimensions.standard1,
                                    color = LocalAppColors.current.backgroundLight
                                ),
                                onClick = onAddNewStream
                            )
                        }
                    } else {
                        // Slot 0 holds the add button, so chip positions are shifted by one. With
                        // 3 chips the row has 4 slots, and slots 1 to 3 read chips 0 to 2. Keys
                        // are stream ids, so removing a chip leaves the others' keys as they were.
                        StreamChip(
                            chip = chips.get(index - 1),
                            modifier = Modifier
                                .fillParentMaxHeight()
                                .animateItemPlacement()
                                .testTag("PostStreamsComponentChips"),
                            onRemoveStream = onRemoveStream
                        )
                    }
                }
            }
        }
    }
}

/**
 * Heading shown above the row, using the title_post_in string and the paragraph1 text style. It
 * takes no parameters, so it looks the same whatever chips holds.
 */
@Composable
private fun PostTitle() {
    Text(
        modifier = Modifier
            .padding(
                vertical = MaterialDimensions.standard8,
                horizontal = MaterialDimensions.standard16
            )
            .testTag("PostStreamsComponentTitle"),
        text = stringResource(id = R.string.title_post_in),
        style = LocalBeekeeperTypes.current.paragraph1,
    )
}

/**
 * This annotation renders the preview twice in the IDE, once in light mode and once in dark mode.
 */
@PreviewLightDark
@Composable
private fun PostStreamsComponentPreview() {
    ModernBeekeeperComposePreview {
    }
}
