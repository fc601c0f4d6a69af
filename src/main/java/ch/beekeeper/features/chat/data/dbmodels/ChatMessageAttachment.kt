package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersion
import com.google.gson.annotations.SerializedName

/**
 * The file sent with a message; an image's [versions] are its sizes.
 */
data class ChatMessageAttachment(
    @SerializedName("file_id") val fileId: Int,
    val url: String,
    @SerializedName("mime_type") val mimeType: String?,
    val versions: List<MediumVersion>? = null,
    @SerializedName("usage_type") val usageType: FileUsageType? = null,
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
