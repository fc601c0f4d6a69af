/*
 * The editor's screen state is four partial states, and the reducer replaces each one whole. The
 * defaults are empty text, no image, no dialog and no loader.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.viewstate

import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

internal data class CommentEditorViewState(
    val commentText: PartialCommentEditorViewState.CommentText = PartialCommentEditorViewState.CommentText(""),
    val commentImage: PartialCommentEditorViewState.CommentImage = PartialCommentEditorViewState.CommentImage(null, false),
    val dialog: PartialCommentEditorViewState.Dialog = PartialCommentEditorViewState.Dialog(null),
    val blockingLoading: PartialCommentEditorViewState.BlockingLoading = PartialCommentEditorViewState.BlockingLoading(false),
)

internal object CommentEditorViewStateReducer : ViewStateReducer<CommentEditorViewState, PartialCommentEditorViewState> {
    /**
     * For example, CommentText("Hi") applied to the default state gives a copy where only
     * commentText changes. The when has no else branch, so it must cover every partial kind, and
     * adding a kind without a branch fails to compile.
     */
    override fun reduce(state: CommentEditorViewState, partialState: PartialCommentEditorViewState): CommentEditorViewState =
        when (partialState) {
            is PartialCommentEditorViewState.CommentText -> state.copy(commentText = partialState)
            is PartialCommentEditorViewState.CommentImage -> state.copy(commentImage = partialState)
            is PartialCommentEditorViewState.Dialog -> state.copy(dialog = partialState)
            is PartialCommentEditorViewState.BlockingLoading -> state.copy(blockingLoading = partialState)
        }
}
