package ch.beekeeper.sdk.ui.customviews

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views.PostInteractionsView
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions

/**
 * Manages the content for the post interaction bar, including comments and reactions(like/unlike).
 *
 * @property view The post view that the interaction bar is associated with.
 * @property shouldHidePostAndCommentLikeCount Determines whether the post and comment like counts are hidden from the UI.
 */
internal class PostInteractionBarContent(
    private val view: PostView,
    private val shouldHidePostAndCommentLikeCount: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so their order must match the parameter order of
        // PostInteractionsView.
        PostInteractionsView(
            Modifier.padding(top = MaterialDimensions.standard16),
            view.commentCount,
            view.isReactionsButtonVisible,
            view.isCommentsButtonVisible,
            view.hasUserCommented,
            view.currentUserPostReaction,
            view.currentUserPostReactionName,
            remember { view::onLikeButtonClicked },
            remember { view::onLikeButtonLongPressed },
            remember { view::onReactionSelected },
            remember { view::onCommentButtonClicked },
            remember { view::openLikersList },
            shouldHidePostAndCommentLikeCount,
            view.reactionSum,
            view.reactionStats,
            view.availableReactions,
            view.popupState,
            view.popupWindowMarginsProvider,
            view.canAnimateReactions.value,
        )
    }
}
