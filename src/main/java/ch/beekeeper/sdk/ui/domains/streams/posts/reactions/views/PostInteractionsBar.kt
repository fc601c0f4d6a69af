package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp

import ch.beekeeper.sdk.core.utils.NumberFormatter
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.modern.popup.AnchoredPopup
import ch.beekeeper.sdk.ui.customviews.composable.modern.popup.AnchoredPopupState
import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.models.ReactionCollection
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.modifiers.trackPointerMovement

/**
 * A horizontal bar displaying post interaction buttons.
 *
 * This composable renders a row of interactive buttons for a post, typically including:
 * - a **like** button with reaction popup support
 * - a **comment** button
 *
 * @param modifier Modifier to be applied to the layout.
 * @param commentCount Number of comments on the post, displayed on the comment button.
 * @param isReactionsButtonVisible Whether the like reaction button should be visible.
 * @param isCommentsButtonVisible Whether the comment button should be visible.
 * @param hasCurrentUserCommented True if the current user has already commented on the post.
 *   Highlights the comment button icon.
 * @param currentUserPostReaction The current user's reaction emoji, shown as the like button's icon.
 *   When set, the like button is shown as active.
 * @param currentUserPostReactionName The text to display on the post's like button.
 *   Falls back to the default like label when null.
 * @param reactions Collection of reactions shown in the reaction popup.
 * @param popupState The state controlling the visibility of the reaction popup.
 * @param popupWindowMarginsProvider A lambda that provides margins to constrain the popup's position within the window.
 * @param onReactionButtonClick Callback invoked when the like button is clicked.
 * @param onReactionButtonLongClick Callback invoked when the like button is long-pressed,
 *   after haptic feedback has been performed.
 * @param onCommentClick Callback invoked when the comment button is clicked.
 * @param onReactionSelected Callback invoked when a reaction is selected from the popup.
 * @param canAnimate Whether interaction animations should be enabled.
 *
 * Preview:
 * - [PostInteractionsBarPreview]
 */
@Composable
public fun PostInteractionsBar(
    modifier: Modifier = Modifier,
    commentCount: Int = 0,
    isReactionsButtonVisible: Boolean = true,
    isCommentsButtonVisible: Boolean = true,
    hasCurrentUserCommented: Boolean = false,
    currentUserPostReaction: String? = null,
    currentUserPostReactionName: String? = null,
    reactions: ReactionCollection = ReactionCollection(emptyList()),
    popupState: AnchoredPopupState = remember { AnchoredPopupState() },
    popupWindowMarginsProvider: () -> IntRect = { PopupWindowMarginsProvider.fixed() },
    onReactionButtonClick: (() -> Unit)? = null,
    onReactionButtonLongClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    onReactionSelected: ((String) -> Unit)? = null,
    canAnimate: Boolean = true,
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = MaterialDimensions.standard16,
                vertical = MaterialDimensions.standard4,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These remembered values live inside the condition, so hiding the button drops them.
        // Showing it again starts from zero positions and a new processor.
        if (isReactionsButtonVisible) {
            val haptic = LocalHapticFeedback.current
            // Remembered so the button and the popup share one instance across recompositions. A
            // fresh instance each time would split the events the button sends from the ones the
            // popup reads.
            val processor = remember { PopupPointerEventProcessor() }
            // Handed to the popup as the state object rather than its value, so the popup always
            // reads the position AnchoredPopup reported last, not the one captured at composition.
            val popupPositionInWindow = remember { mutableStateOf(IntOffset.Zero) }
            var likeButtonPositionInWindow by remember { mutableStateOf(Offset.Zero) }

            // Weight 1 here and on the comment button splits the row evenly when both are shown.
            // Either one alone fills the row.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1.0f),
                contentAlignment = Alignment.Center,
            ) {
                AnchoredPopup(
                    state = popupState,
                    onDismissRequest = { popupState.setVisible(false) },
                    sizeFraction = 0.25f,
                    offset = DpOffset((-16).dp, -(14).dp),
                    windowMarginsProvider = popupWindowMarginsProvider,
                    onPopupPositionInWindowChange = { popupPositionInWindow.value = it },
                ) {
                    PostReactionsPopup(
                        reactions = reactions,
                        anchorPositionInWindow = popupPositionInWindow,
                        onReactionSelected = onReactionSelected,
                        processor = processor,
                    )
                }

                // The button counts as on whenever the user has any reaction. The icon falls back
                // to a default emoji and the label to the localized like text.
                PostInteractionButton(
                    label = currentUserPostReactionName
                        ?: stringResource(R.string.btn_like),
                    activeIcon = ButtonIcon(IconContent.Emoji(currentUserPostReaction ?: "\ud83d\udc4d")),
                    inactiveIcon = ButtonIcon(IconContent.ImageResource(R.drawable.ic_thumb_up_not_filled)),
                    modifier = Modifier
                        .onGloballyPositioned {
                            // trackPointerMovement reports offsets relative to the button, so this
                            // window position is added to them to get window coordinates. Until
                            // the first layout it is zero, so any earlier event would be placed
                            // relative to the window origin.
                            likeButtonPositionInWindow = it.positionInWindow()
                        }
                        .trackPointerMovement { type, offset ->
                            // Forward pointer events in window coordinates so the popup can track the drag
                            processor.onPointerEvent(
                                PopupPointerEventProcessor.PointerEvent(
                                    eventType = type,
                                    pointerPositionInWindow = likeButtonPositionInWindow + offset,
                                ),
                            )
                        }
                        .testTag("PostInteractionsBarLike"),
                    isActive = currentUserPostReaction != null,
                    onClick = onReactionButtonClick,
                    onLongClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onReactionButtonLongClick?.invoke()
                    },
                    canAnimate = canAnimate,
                )
            }
        }

        if (isCommentsButtonVisible) {
            // Both states use the same drawable, so toggling isActive never swaps the icon. The count
            // is passed both as formatted text and as the raw number.
            PostInteractionButton(
                label = NumberFormatter.compact(commentCount),
                activeIcon = ButtonIcon(IconContent.ImageResource(R.drawable.ic_comment_not_filled)),
                inactiveIcon = ButtonIcon(IconContent.ImageResource(R.drawable.ic_comment_not_filled)),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f)
                    .testTag("PostInteractionsBarComment"),
                labelNumericValue = commentCount,
                isActive = hasCurrentUserCommented,
                onClick = onCommentClick,
                canAnimate = canAnimate,
            )
        }
    }
}

// region Previews

@Preview
@Composable
private fun PostInteractionsBarPreview(): Unit =
    ModernBeekeeperComposePreview {
        // The bar adds its own padding, so this padding stacks with it. All other arguments keep
        // their defaults: no user reaction and an empty reaction list.
        PostInteractionsBar(
            modifier = Modifier
                .padding(
                    horizontal = MaterialDimensions.standard16,
                    vertical = MaterialDimensions.standard4,
                )
                .fillMaxWidth(),
            commentCount = 10,
        )
    }

// endregion
