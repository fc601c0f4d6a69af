/*
 * Describes single-field updates for the post detail screen. Each variant wraps one slice of
 * StreamPostViewState, and the reducer swaps in exactly that slice.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate

import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig

internal sealed interface PartialStreamPostViewState {
    data class CommentImage(val data: MediumWrapperRealmModel?) : PartialStreamPostViewState
    data class CommentText(val data: String) : PartialStreamPostViewState
    data class SendButton(val isVisible: Boolean) : PartialStreamPostViewState
    data class BlockingLoading(val isVisible: Boolean) : PartialStreamPostViewState
    /**
     * A null config is the value StreamPostViewState starts with, so sending Dialog(null) restores
     * that starting value.
     */
    data class Dialog(val data: AlertDialogConfig?) : PartialStreamPostViewState
}
