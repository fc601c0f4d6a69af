package ch.beekeeper.sdk.core.domains.videos

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class VideoUtils @Inject constructor(private val context: Context) {

    /**
     * How long the video at [uri] plays; null when its metadata can't be read.
     */
    fun getDuration(uri: Uri): Duration? = runCatching {
        MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()?.milliseconds
        }
    }.getOrNull()
}
