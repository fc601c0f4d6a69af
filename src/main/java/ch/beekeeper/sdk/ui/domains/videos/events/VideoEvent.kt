/*
 * One-off commands for the video screen: load a URL, or seek to a position given as a Duration.
 */
package ch.beekeeper.sdk.ui.domains.videos.events

import android.net.Uri
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import kotlin.time.Duration

sealed class VideoEvent : BaseActivityEvent() {
    data class LoadVideo(val url: Uri) : VideoEvent()

    data class SeekTo(val position: Duration) : VideoEvent()
}
