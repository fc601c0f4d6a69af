/*
 * Returns the repository's observable of every download record that shares a tag, unchanged. No
 * scheduler is set here, so items arrive on whatever thread FileRepository uses, and callers that
 * touch views must observeOn first.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The downloads of one tag, again on each change.
 */
class ObserveFileDownloadsUseCase @Inject constructor(
    private val fileRepository: FileRepository,
) : ParamsUseCase<ObserveFileDownloadsUseCase.Params, Observable<List<FileDownloadRealmModel>>>() {

    override fun buildUseCase(params: Params): Observable<List<FileDownloadRealmModel>> =
        fileRepository.getObservableFileDownloads(params.tag)

    data class Params(val tag: String)
}
