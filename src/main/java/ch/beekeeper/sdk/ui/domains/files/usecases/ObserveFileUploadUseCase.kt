/*
 * Watches a single upload record through the repository's multi-id query, which is given a
 * one-element id list.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Each state of an upload; completes when its record is deleted.
 */
class ObserveFileUploadUseCase @Inject constructor(
    private val fileRepository: FileRepository,
) : ParamsUseCase<ObserveFileUploadUseCase.Params, Observable<FileUpload>>() {

    override fun buildUseCase(params: Params): Observable<FileUpload> =
        fileRepository.getObservableFileUploads(listOf(params.fileUploadId))
            .takeWhile { it.isNotEmpty() }
            .map { it.first() }

    data class Params(val fileUploadId: String)
}
