/*
 * Passes on the repository's observable for one download record, keyed by its download manager id,
 * and moves delivery onto the main-thread scheduler so subscribers can update views directly. When
 * emissions happen and when the stream ends are up to FileRepository.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Each state of a download, on the main thread.
 */
class ObserveFileDownloadUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<ObserveFileDownloadUseCase.Params, Observable<FileDownloadRealmModel>>() {

    override fun buildUseCase(params: Params): Observable<FileDownloadRealmModel> =
        fileRepository.getObservableFileDownload(params.downloadManagerId).observeOn(schedulerProvider.mainThread())

    data class Params(val downloadManagerId: Long)
}
