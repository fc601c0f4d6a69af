/*
 * Renders a post's interaction area: an animated reaction statistics row, then a divider and a bar
 * with reaction and comment buttons. PostInteractionsView decides whether the stats row shows. It
 * keeps the last composed sum and stats in remembered state, so the row keeps its previous numbers
 * while it collapses. Button callbacks, popup state and popup margins go straight to
 * PostInteractionsBar. A tap on the stats goes to onReactionSummaryClick. Two previews render the
 * view with the sum shown and with it hidden.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp

import ch.beekeeper.sdk.ui.customviews.composable.modern.popup.AnchoredPopupState
import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.models.ReactionCollection
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.TransitionUtils
import ch.beekeeper.sdk.ui.utils.compose.modifiers.clickableWithoutRipple

import io.sentry.compose.SentryModifier.sentryTag

/**
 * Every callback is optional and is skipped when null. The default popupState is remembered at the
 * call site, so it survives recomposition of that caller.
 */
@Composable
fun PostInteractionsView(
    modifier: Modifier = Modifier,
    commentCount: Int = 0,
    isReactionsButtonVisible: Boolean = true,
    isCommentsButtonVisible: Boolean = true,
    hasCurrentUserCommented: Boolean = false,
    currentUserPostReaction: String? = null,
    currentUserPostReactionName: String? = null,
    onReactionButtonClick: (() -> Unit)? = null,
    onReactionButtonLongClick: (() -> Unit)? = null,
    onReactionSelected: ((String) -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    onReactionSummaryClick: (() -> Unit)? = null,
    isReactionsSumHidden: Boolean = false,
    reactionSum: Int = 0,
    reactionStats: ReactionCollection = ReactionCollection(emptyList()),
    availableReactions: ReactionCollection = ReactionCollection(emptyList()),
    popupState: AnchoredPopupState = remember { AnchoredPopupState() },
    popupWindowMarginsProvider: () -> IntRect = { IntRect.Zero },
    canAnimate: Boolean = true
) {
    // Remembered once and handed to clickableWithoutRipple, so the stats tap keeps one interaction
    // source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.sentryTag("PostInteractionsView").then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keeps the last shown values so the stats don't jump while they are being hidden
        var oldReactionSum by remember { mutableIntStateOf(reactionSum) }
        // Both values start equal to the first parameters received.
        var oldReactionStats by remember { mutableStateOf(reactionStats) }
        // SideEffect runs after each successful composition. During any composition these fields
        // therefore still hold the values from the previous one.
        SideEffect {
            oldReactionSum = reactionSum
            oldReactionStats = reactionStats
        }
        // The row needs a positive sum, no hiding and a visible reactions button. For example, a
        // sum of 20 with defaults shows it, while a sum of 0 hides it whatever the flags say.
        val showStats = reactionSum > 0 && !isReactionsSumHidden && isReactionsButtonVisible

        AnimatedVisibility(
            modifier = Modifier.sentryTag("PostInteractionsView"),
            visible = showStats,
            enter = if (canAnimate) TransitionUtils.fadeInAndExpand(alignment = Alignment.Bottom) else EnterTransition.None,
            exit = if (canAnimate) TransitionUtils.fadeOutAndShrink(alignment = Alignment.Bottom) else ExitTransition.None,
        ) {
            // This column is the animated content, so the stats and the spacer below them expand
            // and collapse together.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The value is recomputed only when the sum changes. If the sum drops from 3 to 0,
                // showStats turns false and the exiting row keeps 3 instead of 0. If only a flag
                // hides the row, the key is unchanged and the cached sum stays.
                val adjustedReactionSum =
                    remember(reactionSum) { if (showStats) reactionSum else oldReactionSum }
                // This follows the same rule as the sum, keyed on the stats collection, so the
                // reaction breakdown also stays frozen while the row animates out.
                val adjustedReactionStats =
                    remember(reactionStats) { if (showStats) reactionStats else oldReactionStats }

                // The stats row gets horizontal padding and a ripple-free tap that forwards to
                // onReactionSummaryClick.
                PostInteractionsStatsView(
                    modifier = Modifier.sentryTag("PostInteractionsView")
                        .then(
                            Modifier
                                .padding(horizontal = MaterialDimensions.standard16)
                                .clickableWithoutRipple(interactionSource) { onReactionSummaryClick?.invoke() }
                                .testTag("PostInteractionsViewStats")
                        ),
                    reactionSum = adjustedReactionSum,
                    reactionStats = adjustedReactionStats,
                    canAnimate = canAnimate
                )

                // An 8-step gap separates the stats from the divider. It sits inside the animated
                // column, so it disappears along with the stats.
                Spacer(
                    Modifier.sentryTag("PostInteractionsView")
                        .then(Modifier.size(MaterialDimensions.standard8))
                )
            }
        }
        // When both buttons are hidden, showStats is also false, because it requires a visible
        // reactions button. The whole view then renders nothing.
        if (isReactionsButtonVisible || isCommentsButtonVisible) {

            // A half-dp line in the theme's divider colour sits between the stats and the bar.
            Divider(color = LocalModernSemanticColors.current.dividerColor, thickness = 0.5.dp)

            // Available reactions feed the bar's picker, and the current user's reaction and
            // comment state decide how its buttons are marked.
            PostInteractionsBar(
                modifier = Modifier.sentryTag("PostInteractionsView")
                    .then(Modifier.testTag("PostInteractionsViewInteractionBar")),
                commentCount = commentCount,
                isReactionsButtonVisible = isReactionsButtonVisible,
                isCommentsButtonVisible = isCommentsButtonVisible,
                hasCurrentUserCommented = hasCurrentUserCommented,
                currentUserPostReaction = currentUserPostReaction,
                currentUserPostReactionName = currentUserPostReactionName,
                reactions = availableReactions,
                popupState = popupState,
                popupWindowMarginsProvider = popupWindowMarginsProvider,
                onReactionButtonClick = onReactionButtonClick,
                onReactionButtonLongClick = onReactionButtonLongClick,
                onCommentClick = onCommentClick,
                onReactionSelected = onReactionSelected,
                canAnimate = canAnimate
            )
        }
    }
}

/**
 * With a sum of 20 and default flags, the stats row, divider and bar all appear.
 */
@Preview
@Composable
private fun PostInteractionsPreview() {
    ModernBeekeeperComposePreview {
        PostInteractionsView(
            reactionSum = 20,
            commentCount = 20,
        )
    }
}

/**
 * The same data with the sum hidden, so only the divider and the interaction bar render.
 */
@Preview
@Composable
private fun PostInteractionsSumHiddenPreview() {
    ModernBeekeeperComposePreview {
        PostInteractionsView(
            reactionSum = 20,
            isReactionsSumHidden = true,
            commentCount = 20,
        )
    }
}
