/*
 * Discards the image file attached to a comment draft. When the repository holds a draft image
 * file id, that id goes to MarkFileForDeletionForFreemiumAccount and is then cleared; with no id
 * the use case succeeds at once without any call.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.usecases

import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository
import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ClearCommentDraftFileUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val markFileForDeletionForFreemiumAccount: MarkFileForDeletionForFreemiumAccount,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Result<Unit>>(dispatcher) {

    override suspend fun buildUseCase(): Result<Unit> =
        commentRepository.draftCommentImageFileId
            ?.let {
                // A failure from the marking call becomes a failed Result instead of being thrown,
                // and because the id is cleared only after that call returns, a failure leaves it
                // set.
                suspendRunCatching {
                    markFileForDeletionForFreemiumAccount(
                        MarkFileForDeletionForFreemiumAccount.Params(fileId = it)
                    )
                    commentRepository.draftCommentImageFileId = null
                }
            }
            ?: Result.success(Unit)
}
