/*
 * Folds one partial state into the current StreamPostViewState by returning a copy with only the
 * matching field replaced. All other fields carry over unchanged.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

internal object StreamPostViewStateReducer : ViewStateReducer<StreamPostViewState, PartialStreamPostViewState> {
    /**
     * The when covers the sealed interface with no else branch, so adding a variant forces a new
     * branch here. Reducing CommentText("hi") on a default state gives the default with only
     * commentText changed.
     */
    override fun reduce(state: StreamPostViewState, partialState: PartialStreamPostViewState): StreamPostViewState =
        when (partialState) {
            is PartialStreamPostViewState.CommentImage -> state.copy(commentImage = partialState)
            is PartialStreamPostViewState.CommentText -> state.copy(commentText = partialState)
            is PartialStreamPostViewState.SendButton -> state.copy(sendButton = partialState)
            is PartialStreamPostViewState.BlockingLoading -> state.copy(blockingLoading = partialState)
            is PartialStreamPostViewState.Dialog -> state.copy(dialog = partialState)
        }
}
