/*
 * Removes one download, keyed by its download manager id, from both the system download manager
 * (through FileDownloadUtils) and the repository's download records. The work runs on the io
 * scheduler and only starts when the returned Completable is subscribed.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stops a download (DownloadManager deletes what it has of the file) and forgets it.
 */
class DeleteDownloadUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val fileDownloadUtils: FileDownloadUtils,
    private val schedulerProvider: SchedulerProvider,
) : CompletableParamsUseCase<DeleteDownloadUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        Completable.fromAction {
            // The download manager entry goes first; if this call throws, the repository record is
            // kept and the Completable ends with that error.
            fileDownloadUtils.remove(params.downloadManagerId)
            fileRepository.deleteFileDownload(params.downloadManagerId)
        }.subscribeOn(schedulerProvider.io())

    data class Params(val downloadManagerId: Long)
}
