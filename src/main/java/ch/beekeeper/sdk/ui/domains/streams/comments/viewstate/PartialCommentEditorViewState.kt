/*
 * Partial updates for a comment editor's view state, each carrying one value: the comment text, an
 * optional image with an ignoreNetworkConnection flag, an optional dialog config, or a
 * blocking-loading flag.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.viewstate

import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig

internal sealed interface PartialCommentEditorViewState {

    data class CommentText(val data: String) : PartialCommentEditorViewState

    data class CommentImage(
        val data: MediumWrapperRealmModel?,
        val ignoreNetworkConnection: Boolean,
    ) : PartialCommentEditorViewState

    data class Dialog(val data: AlertDialogConfig?) : PartialCommentEditorViewState

    data class BlockingLoading(val data: Boolean) : PartialCommentEditorViewState
}
