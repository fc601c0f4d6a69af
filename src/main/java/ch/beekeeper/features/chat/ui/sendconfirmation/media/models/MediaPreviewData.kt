package ch.beekeeper.features.chat.ui.sendconfirmation.media.models

import android.net.Uri

/**
 * A medium chosen to be sent, with its video thumbnail and the uploads of both.
 */
data class MediaPreviewData(
    val uri: Uri,
    val isVideo: Boolean,
    val videoDuration: Long?,
    val isSelected: Boolean = false,
    val isTooBig: Boolean = false,
    val thumbnailUri: Uri? = null,
    val thumbnailUploadId: String? = null,
    val fileUploadId: String? = null,
    val isLoading: Boolean = false,
    val isFileUploadFailed: Boolean = false,
    val isThumbnailUploadFailed: Boolean = false,
    val hasQuotaError: Boolean = false,
) {
    /**
     * It can't be sent: too big, or an upload failed.
     */
    val hasError: Boolean
        get() = isTooBig || isFileUploadFailed || isThumbnailUploadFailed || hasQuotaError
}
