/*
 * Rebuilds the chat gallery's media preview list after items are added, removed or selected. It
 * then takes every entry through size checks, video thumbnail generation and uploads, and streams
 * upload progress as send-screen state. List edits run on the computation scheduler, the size,
 * thumbnail and upload steps on IO, and results arrive on the main thread. Each step returns
 * copied MediaPreviewData, so upload ids written by the upload steps are what checkLoadingStates
 * later observes. Uris whose recorded upload exists and has not failed are not uploaded again.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases

import android.net.Uri

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.media.models.MediaPreviewData
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import ch.beekeeper.sdk.core.domains.thumbnails.ThumbnailGenerator
import ch.beekeeper.sdk.core.domains.videos.VideoUtils
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.core.utils.UUIDUtils
import ch.beekeeper.sdk.core.utils.extensions.trueOrNull
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.PluralsResLocalizable
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class UpdateGalleryMediaListUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val checkFileSizeUseCase: CheckFileSizeUseCase,
    private val filesUploadUseCase: FilesUploadUseCase,
    private val fileRepository: FileRepository,
    private val resourceUtils: ResourceUtils,
    private val fileUtils: FileUtils,
    private val videoUtils: VideoUtils,
    private val thumbnailGenerator: ThumbnailGenerator,
) : ParamsUseCase<UpdateGalleryMediaListUseCase.Params, Observable<UpdateGalleryMediaListUseCase.OutputParams>>() {

    /**
     * The order is required: thumbnail uploads read the thumbnailUri set by the step before, and
     * checkLoadingStates watches the ids the upload steps assign. distinctUntilChanged drops
     * repository emissions that produce equal OutputParams.
     */
    override fun buildUseCase(params: Params): Observable<OutputParams> = Single
        .fromCallable { processListUpdates(params = params) } // Computation
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.io()) // IO
        // Check sizes
        .flatMap { checkMediaSizes(dataList = it) }
        // Generate thumbnails
        .flatMap { generateMissingVideoThumbnails(dataList = it) }
        // Upload files
        .flatMap { uploadMissingThumbnails(dataList = it) }
        .flatMap { uploadMissingMedias(dataList = it) }
        // Observe upload states
        .flatMapObservable { checkLoadingStates(dataList = it) } // Reactive
        // Update UI state
        .map { createOutputParams(dataList = it) }
        .distinctUntilChanged()
        .observeOn(schedulerProvider.mainThread()) // UI

    private fun processListUpdates(params: Params): List<MediaPreviewData> {
        // Taken from the list before removals so a removed selection can fall back to its old
        // position. Example: three items with index 2 selected, and index 2 removed, gives size 2,
        // so the lastIndex rule selects index 1.
        val previousSelectedItemIndex = params.currentList.indexOfFirst { it.uri == params.selectedItem }
        val mutableList = params.currentList.toMutableList()

        // Remove
        mutableList.removeAll { item -> params.itemsToRemove.orEmpty().any { item.uri == it } }

        // Add
        val newMediaData = params.itemsToAdd
            ?.filter { uri -> params.currentList.none { it.uri == uri } }
            ?.map { uri ->
                val isVideo = fileUtils.isVideo(uri)
                // Uris are checked against currentList, not the edited list, so a uri both removed
                // and added in one call stays removed. Duration is only read for videos and stays
                // null if it can't be read.
                MediaPreviewData(
                    uri = uri,
                    isVideo = isVideo,
                    videoDuration = isVideo.trueOrNull()?.let { videoUtils.getDuration(uri)?.inWholeMilliseconds },
                )
            }
            .orEmpty()

        mutableList.addAll(newMediaData)

        // Select item
        val selectedItemIndex = mutableList.indexOfFirst { item -> item.uri == params.selectedItem }
            .takeIf { it != -1 }
            ?: when {
                // This also covers an emptied list: lastIndex is -1, so getOrNull yields no
                // selection.
                previousSelectedItemIndex >= mutableList.size -> mutableList.lastIndex // Selected item is deleted
                // Reached when there was no previous selection (-1), so the first item is chosen,
                // or none on an empty list.
                previousSelectedItemIndex < 0 -> 0 // First image selected
                else -> previousSelectedItemIndex
            }
        val selectedItem = mutableList.getOrNull(index = selectedItemIndex)

        // Selection compares whole items, and every other item has isSelected cleared.
        return mutableList.map { item ->
            item.copy(isSelected = item == selectedItem)
        }
    }

    /**
     * Checks run concurrently and may finish in any order, so results are matched back by uri. An
     * item with no matching result gets isTooBig false.
     */
    private fun checkMediaSizes(dataList: List<MediaPreviewData>): Single<List<MediaPreviewData>> = Single
        .merge(dataList.map { checkFileSizeUseCase(CheckFileSizeUseCase.Params(uri = it.uri)) })
        .toList()
        .map { errorListData -> dataList.map { data -> data.copy(isTooBig = errorListData.firstOrNull { it.uri == data.uri }?.isTooBig ?: false) } }

    private fun generateMissingVideoThumbnails(dataList: List<MediaPreviewData>): Single<List<MediaPreviewData>> = Single
        .just(dataList.map { data ->
            when {
                data.thumbnailUri != null -> data.thumbnailUri
                // Existing thumbnails are kept. A video without a file name uses a random UUID as
                // the thumbnail name, and a null from the generator leaves the item without a
                // thumbnail. The mapIndexed below relies on this list keeping dataList's order.
                data.isVideo -> thumbnailGenerator.generate(data.uri, fileUtils.getFileName(data.uri) ?: UUIDUtils.createUUID())?.let { Uri.fromFile(it) }
                else -> null
            }
        })
        .map { thumbnails -> dataList.mapIndexed { i, data -> data.copy(thumbnailUri = thumbnails.getOrNull(i)) } }

    private fun uploadMissingThumbnails(dataList: List<MediaPreviewData>): Single<List<MediaPreviewData>> = uploadMissingFiles(
        dataList = dataList,
        getFileUploadId = MediaPreviewData::thumbnailUploadId,
        getUri = MediaPreviewData::thumbnailUri,
        setFileUploadId = { data, id -> data.copy(thumbnailUploadId = id) },
    )

    private fun uploadMissingMedias(dataList: List<MediaPreviewData>): Single<List<MediaPreviewData>> = uploadMissingFiles(
        dataList = dataList,
        getFileUploadId = MediaPreviewData::fileUploadId,
        getUri = MediaPreviewData::uri,
        setFileUploadId = { data, id -> data.copy(fileUploadId = id) },
    )

    /**
     * Shared by the thumbnail and media steps through the getter and setter lambdas. Example: A
     * has a working upload, B has a failed one and C has none. A and B are fetched, B and C are
     * uploaded in one batch, and each item then takes the id of the upload whose originalFileUri
     * equals its uri. Items with hasError are not uploaded.
     */
    private fun uploadMissingFiles(
        dataList: List<MediaPreviewData>,
        getFileUploadId: (MediaPreviewData) -> String?,
        getUri: (MediaPreviewData) -> Uri?,
        setFileUploadId: (MediaPreviewData, String?) -> MediaPreviewData,
    ): Single<List<MediaPreviewData>> = dataList
        .mapNotNull { getFileUploadId(it) }
        .let { fileUploadIds ->
            when {
                // With no recorded ids, toList still emits an empty list, so the step continues.
                fileUploadIds.isEmpty() -> Flowable.empty()
                else -> Single.merge(fileUploadIds.map { fileUploadId -> fileRepository.getFileUpload(id = fileUploadId) })
            }
        }
        .toList()
        .flatMap { fileUploads ->
            val urisToUpload = dataList
                .filterNot { it.hasError }
                .mapNotNull { getUri(it) }
                .filter { uri -> fileUploads.none { it.originalFileUri == uri && !it.isFailed } }

            when {
                // Skips the upload call but still reassigns ids from the fetched uploads.
                urisToUpload.isEmpty() -> Single.just(emptyList())
                else -> {
                    // The pixel limit comes from a resource and is passed with the batch so images
                    // can be limited in size.
                    val maxImageSize = resourceUtils.getIntegerValue(R.integer.message_max_image_size_in_pixels)
                    val uploadParams = FilesUploadUseCase.Params(
                        files = urisToUpload,
                        maxImageSize = maxImageSize,
                    )
                    filesUploadUseCase(uploadParams)
                }
            }
                .map { newFileUploads ->
                    fileUploads.filter { upload -> urisToUpload.none { it == upload.originalFileUri } } + newFileUploads
                }
                .map { allFileUploads ->
                    dataList.map { data -> setFileUploadId(data, allFileUploads.firstOrNull { it.originalFileUri == getUri(data) }?.id) }
                }
        }

    /**
     * Media and thumbnail upload ids are observed together, and every emission recomputes the
     * flags of all items.
     */
    private fun checkLoadingStates(dataList: List<MediaPreviewData>): Observable<List<MediaPreviewData>> = dataList
        .let { dataList ->
            dataList.mapNotNull { item -> item.fileUploadId } +
                    dataList.mapNotNull { item -> item.thumbnailUploadId }
        }
        .let { ids ->
            when {
                // With nothing uploaded, a single empty emission clears every item's loading and
                // failure flags.
                ids.isEmpty() -> Observable.just(emptyList())
                else -> fileRepository.getObservableFileUploads(ids = ids)
            }
        }
        .map { fileUploads ->
            dataList.map { item ->
                val fileUpload = fileUploads.firstOrNull { it.id == item.fileUploadId }
                val thumbnailUpload = fileUploads.firstOrNull { it.id == item.thumbnailUploadId }

                // An item counts as loading if either its file or its thumbnail upload is ongoing.
                // The quota error is also raised from either upload.
                item.copy(
                    isLoading = fileUpload?.isOngoing == true || thumbnailUpload?.isOngoing == true,
                    isFileUploadFailed = fileUpload?.isFailed == true,
                    isThumbnailUploadFailed = thumbnailUpload?.isFailed == true,
                    hasQuotaError = fileUpload?.errorType == FileUpload.ErrorType.FREEMIUM_UPLOAD_QUOTA_REACHED ||
                            thumbnailUpload?.errorType == FileUpload.ErrorType.FREEMIUM_UPLOAD_QUOTA_REACHED,
                )
            }
        }

    /**
     * Derives the screen state from the final list.
     */
    private fun createOutputParams(dataList: List<MediaPreviewData>): OutputParams {
        // Example: 21 items disable sending and show the plural "too many" label with 20. The
        // strip itself is shown from two items upward.
        val isListTooBig = dataList.size > MAX_LIST_SIZE
        val hasError = dataList.any { it.hasError }
        val isLoading = dataList.any { it.isLoading }
        return OutputParams(
            mediaList = dataList,
            mediaListVisible = dataList.size >= 2,
            sendButtonState = when {
                // Any error, any ongoing upload or an oversized list blocks sending.
                isListTooBig || hasError || isLoading -> SendButtonState.SEND_DISABLED
                else -> SendButtonState.SEND
            },
            mediaListErrorLabel = when {
                isListTooBig -> PluralsResLocalizable(R.plurals.error_label_send_confirmation_too_many, MAX_LIST_SIZE)
                else -> null
            },
        )
    }

    /**
     * Null add or remove lists mean no change. A selectedItem that is null or not in the result
     * keeps the previous position.
     */
    data class Params(
        val currentList: List<MediaPreviewData>,
        val selectedItem: Uri? = null,
        val itemsToAdd: List<Uri>? = null,
        val itemsToRemove: List<Uri>? = null,
    )

    data class OutputParams(
        val mediaList: List<MediaPreviewData>,
        val mediaListVisible: Boolean,
        val sendButtonState: SendButtonState,
        val mediaListErrorLabel: Localizable?,
    )

    companion object {
        /**
         * Limit on items per message used by createOutputParams.
         */
        private const val MAX_LIST_SIZE = 20 // 20 images maximum per message
    }
}
