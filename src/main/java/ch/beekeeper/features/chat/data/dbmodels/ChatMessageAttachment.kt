package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersion

/**
 * The file sent with a message; an image's [versions] are its sizes.
 */
data class ChatMessageAttachment(
    val fileId: Int,
    val url: String,
    val mimeType: String?,
    val versions: List<MediumVersion>? = null,
) {
    val isImage: Boolean
        get() = mimeType?.startsWith("image/") == true

    val isVideo: Boolean
        get() = mimeType?.startsWith("video/") == true

    /**
     * An image, or a video where videos are shown.
     */
    fun isMedium(videosEnabled: Boolean): Boolean = isImage || isVideo && videosEnabled
}
