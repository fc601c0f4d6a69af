package ch.beekeeper.sdk.ui.domains.files.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import ch.beekeeper.sdk.core.utils.extensions.toOptional
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject

/**
 * A use case to download a file.
 *
 * @param fileRepository The [FileRepository] instance to interact with.
 * @param fileUtils The [FileUtils] instance to get the mime type of the file to download.
 * @param fileDownloadUtils The [FileDownloadUtils] instance to enqueue the file to download.
 * @param fileDownloadWorkerStarter The [FileDownloadWorker.Starter] instance that is started
 * while the file is downloading.
 */
class FileDownloadUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val fileUtils: FileUtils,
    private val fileDownloadUtils: FileDownloadUtils,
    private val fileDownloadWorkerStarter: FileDownloadWorker.Starter
) : SingleParamsUseCase<FileDownloadUseCase.Params, FileDownloadRealmModel>() {

    /**
     * Creates a file download flow.
     *
     * @param params The parameters required to process the request. See [FileDownloadUseCase.Params].
     * @return A [Single] with 1 item containing [FileDownloadRealmModel] representing the current state of the file download.
     */
    override fun buildUseCase(params: Params): Single<FileDownloadRealmModel> =
        fileRepository
            .getFileDownload(params.uri.toString())
            .toOptional()
            .flatMap { fileDownloadOptional ->
                val fileDownload = fileDownloadOptional.value

                // An existing download is reused unless the file has to go to the public download folder
                if (fileDownload != null && !params.saveToPublicDownloadFolder) {
                    // Existing downloads are looked up by the URI string, so URIs that differ in
                    // any character are treated as separate downloads.
                    getObservableFileDownload(fileDownload.downloadManagerId).getFirst(params.waitForCompletion)
                } else {
                    // Saving to the public folder always enqueues a new download, even when one
                    // already exists for the same URI.
                    createFileDownload(params)
                }
            }

    /**
     * @param params The parameters to use for this file download.
     * @see Params
     */
    private fun createFileDownload(params: Params): Single<FileDownloadRealmModel> {
        // The same fallback name is passed to the enqueued download and to the stored record.
        val fileName = params.fileName ?: FALLBACK_FILENAME
        val mimeType = params.mimeType
            ?: fileUtils.getMimeType(params.uri)

        // Deferred so enqueuing happens only on subscription; each new subscription enqueues
        // another download, and an exception thrown while enqueuing becomes an error of the
        // Single.
        return Single.fromCallable {
            fileDownloadUtils.enqueueForDownload(
                params.uri,
                fileName,
                mimeType,
                params.saveToPublicDownloadFolder
            )
        }
            .flatMap { downloadManagerId ->
                fileRepository.createFileDownload(
                    params.uri,
                    downloadManagerId,
                    fileName,
                    mimeType,
                    params.tag
                )
            }
            .flatMap { fileDownload ->
                getObservableFileDownload(fileDownload.downloadManagerId).getFirst(params.waitForCompletion)
            }
    }

    private fun getObservableFileDownload(downloadManagerId: Long): Observable<FileDownloadRealmModel> =
        fileRepository
            .getObservableFileDownload(downloadManagerId)
            .doOnNext { fileDownload ->
                when {
                    // Runs on every emitted state that is still downloading, so the starter may be
                    // called many times for one download.
                    fileDownload.isDownloading -> fileDownloadWorkerStarter.start()
                    else -> Unit
                }
            }

    private fun Observable<FileDownloadRealmModel>.getFirst(waitForCompletion: Boolean) =
        when {
            // Without waiting, the result is whatever state is emitted first, which may still be
            // in progress.
            waitForCompletion -> this.getFirstComplete()
            else -> this.firstOrError()
        }

    /**
     * Skips every state until the download is terminated; if the source completes before that,
     * firstOrError fails with NoSuchElementException.
     */
    private fun Observable<FileDownloadRealmModel>.getFirstComplete() = this
        .filter { it.isTerminated }
        .firstOrError()
        .map { fileDownload ->
            if (!fileDownload.isFinished)
                // A download that reached a terminal state without finishing fails the Single with
                // an IOException, so callers that wait see failures as errors.
                throw IOException("Failed to download file")
            else
                fileDownload
        }

    /**
     * Creates a file download flow.
     *
     * @param uri The URI of the file to download.
     * @param fileName The file name, including its extension. If this is not specified, "file" will be used.
     * @param mimeType The file mimeType. If this is not specified, one will be determined from the URI.
     * @param waitForCompletion If true, completes the call with the downloaded [FileDownloadRealmModel] otherwise completes with the first state of the download.
     * @param tag An optional tag stored with the file download.
     * @param saveToPublicDownloadFolder If true, the file will be saved in the public download folder.
     */
    data class Params(
        val uri: Uri,
        val fileName: String? = null,
        val mimeType: String? = null,
        val waitForCompletion: Boolean = true,
        val tag: String? = null,
        val saveToPublicDownloadFolder: Boolean = false
    )

    companion object {
        private const val FALLBACK_FILENAME = "file"
    }
}
