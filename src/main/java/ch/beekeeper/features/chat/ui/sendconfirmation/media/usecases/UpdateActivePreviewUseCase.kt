/*
 * Builds the preview state for one chosen photo or video on the send confirmation screen. With no
 * uri it emits a single empty state that is not loading. Otherwise it runs the size check and then
 * either emits one state or follows the upload records for the given ids, turning each update into
 * a new state. A size error is carried into every upload state unless an upload has failed, in
 * which case the failure error takes its place. Consecutive equal states are dropped, and results
 * are observed on the main thread scheduler.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases

import android.net.Uri

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.media.models.MediaError
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable

import io.reactivex.Observable

import javax.inject.Inject

class UpdateActivePreviewUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val checkFileSizeUseCase: CheckFileSizeUseCase,
    private val fileUtils: FileUtils,
    private val fileRepository: FileRepository,
) : ParamsUseCase<UpdateActivePreviewUseCase.Params, Observable<UpdateActivePreviewUseCase.OutputParams>>() {

    override fun buildUseCase(params: Params): Observable<OutputParams> {
        return (
            if (params.uri == null) {
                Observable.just(OutputParams(uri = null, isLoading = false, isVideo = params.isVideo, mediaError = null))
            } else {
                // Switching to the io scheduler after the size check means the file name lookup
                // and the repository subscription in createOutputParams run there rather than on
                // the check's own thread.
                checkFileSizeUseCase(CheckFileSizeUseCase.Params(params.uri))
                    .observeOn(schedulerProvider.io())
                    .flatMapObservable { sizeCheckResult ->
                        createOutputParams(
                            uri = params.uri,
                            thumbnailUri = params.thumbnailUri,
                            fileUploadId = params.fileUploadId,
                            thumbnailUploadId = params.thumbnailUploadId,
                            isVideo = params.isVideo,
                            sizeCheckResult = sizeCheckResult
                        )
                    }
            }
            )
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())
    }

    private fun createOutputParams(
        uri: Uri,
        thumbnailUri: Uri?,
        fileUploadId: String?,
        thumbnailUploadId: String?,
        isVideo: Boolean,
        sizeCheckResult: CheckFileSizeUseCase.OutputParams,
    ): Observable<OutputParams> {
        // A size error is built only when the check reports the file as too big. Its subtitle
        // carries the formatted maximum size, or an empty string when formatting gives null.
        val fileSizeError =
            if (sizeCheckResult.isTooBig) {
                MediaError(
                    file = fileUtils.getFileName(uri),
                    title =
                        if (isVideo) {
                            StringResLocalizable(R.string.error_send_video_confirmation_too_big)
                        } else {
                            StringResLocalizable(R.string.error_send_photo_confirmation_too_big)
                        },
                    subtitle =
                        StringResLocalizable(
                            resId =
                                if (isVideo) {
                                    R.string.subtitle_max_video_size
                                } else {
                                    R.string.subtitle_max_image_size
                                },
                            fileUtils.formatShortFileSize(sizeCheckResult.maxSize) ?: "",
                        )
                )
            } else {
                null
            }

        // A thumbnail upload id alone is enough to start observing uploads, even when fileUploadId
        // is null.
        val fileUploadIds = listOfNotNull(
            fileUploadId,
            thumbnailUploadId
        )
        if (fileUploadIds.isNotEmpty()) {
            return observeFileUploads(uri, thumbnailUri, fileUploadIds, isVideo, fileSizeError)
        } else {
            // With no upload ids, one state is emitted that prefers the thumbnail uri for both
            // images and videos, and loading is always false.
            return Observable.just(
                OutputParams(
                    uri = thumbnailUri ?: uri,
                    isLoading = false,
                    isVideo = isVideo,
                    mediaError = fileSizeError
                )
            )
        }
    }

    private fun observeFileUploads(
        uri: Uri,
        thumbnailUri: Uri?,
        fileUploadIds: List<String>,
        isVideo: Boolean,
        sizeError: MediaError?,
    ) = fileRepository.getObservableFileUploads(fileUploadIds).map { fileUploads ->
        val isError = fileUploads.any { it.isFailed() }
        // Failure and loading are checked separately over the same list, so one state can be both
        // loading and in error when one upload fails while another is still running.
        val isLoading = fileUploads.any { it.isOngoing() }
        // An upload failure overrides the size error. For example, a file that is too big with one
        // failed upload shows the upload failed title, and the size error is not shown.
        val error =
            if (isError) {
                MediaError(
                    file = fileUtils.getFileName(uri),
                    title =
                        if (isVideo) {
                            StringResLocalizable(R.string.error_send_video_confirmation_upload_failed)
                        } else {
                            StringResLocalizable(R.string.error_send_photo_confirmation_upload_failed)
                        },
                    subtitle = StringResLocalizable(R.string.subtitle_send_photo_confirmation_unknown_error)
                )
            } else {
                sizeError
            }
        // A failed upload clears the preview. A video shows its thumbnail when one exists, while
        // an image always shows the original uri here.
        val previewUri =
            when {
                isError -> null
                isVideo -> thumbnailUri ?: uri
                else -> uri
            }
        OutputParams(uri = previewUri, isLoading = isLoading, isVideo = isVideo, mediaError = error)
    }

    /**
     * A null uri means nothing is selected, and every other field is then ignored.
     */
    data class Params(
        val uri: Uri?,
        val fileUploadId: String?,
        val thumbnailUri: Uri? = null,
        val thumbnailUploadId: String? = null,
        val isVideo: Boolean = false,
    )

    /**
     * As a data class it compares by value, so distinctUntilChanged drops upload updates that map
     * to the same state.
     */
    data class OutputParams(
        val uri: Uri?,
        val isLoading: Boolean,
        val isVideo: Boolean,
        val mediaError: MediaError?,
    )
}
