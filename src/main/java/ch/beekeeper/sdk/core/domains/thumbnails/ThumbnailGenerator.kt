package ch.beekeeper.sdk.core.domains.thumbnails

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import javax.inject.Inject

class ThumbnailGenerator @Inject constructor(private val context: Context) {

    /**
     * Writes the first frame of the video at [uri] as a JPEG named after [fileName] into the
     * cache; null when the video gives no frame.
     */
    fun generate(uri: Uri, fileName: String): File? = runCatching {
        val frame = MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(context, uri)
            retriever.getFrameAtTime(0)
        } ?: return null
        File(context.cacheDir, "thumbnails/${fileName.substringBeforeLast('.')}.jpg").apply {
            parentFile!!.mkdirs()
            outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        }
    }.getOrNull()

    private companion object {
        const val JPEG_QUALITY = 85
    }
}
