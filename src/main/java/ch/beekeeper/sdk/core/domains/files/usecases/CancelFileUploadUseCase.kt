/*
 * Cancels an upload by deleting its record from FileRepository. Because storeFileUpload only
 * replaces records that exist, a later finish or failure of that upload is not stored.
 */
package ch.beekeeper.sdk.core.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Forgets an upload; what it still sends is not followed.
 */
class CancelFileUploadUseCase @Inject constructor(
    private val fileRepository: FileRepository,
) : CompletableParamsUseCase<CancelFileUploadUseCase.Params>() {

    /**
     * fromAction waits to delete until the Completable is subscribed.
     */
    override fun buildUseCase(params: Params): Completable =
        Completable.fromAction { fileRepository.deleteFileUpload(params.fileUploadId) }

    data class Params(val fileUploadId: String)
}
