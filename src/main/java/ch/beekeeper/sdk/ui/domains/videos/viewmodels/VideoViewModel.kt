/*
 * Drives a video screen. The view calls the on methods as the player reports progress and errors.
 * State changes go through reduce into a StateFlow, and player commands go out as one-off events
 * on an unbounded channel. urls, current and position outlive a rebuilt screen, so calling
 * initialize after a rebuild resumes the same URL at the last reported position.
 */
package ch.beekeeper.sdk.ui.domains.videos.viewmodels

import android.net.Uri
import androidx.lifecycle.ViewModel
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.domains.videos.events.VideoEvent
import ch.beekeeper.sdk.ui.domains.videos.viewstate.PartialVideoViewState
import ch.beekeeper.sdk.ui.domains.videos.viewstate.VideoViewState
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import com.google.android.exoplayer2.PlaybackException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import kotlin.time.Duration

/**
 * Plays the first of a video's URLs and, after a playback error, the next one from where it was;
 * with none left it shows an error.
 */
internal class VideoViewModel @Inject constructor() : ViewModel(), WithDialog {

    private val state = MutableStateFlow(VideoViewState())
    val viewState: StateFlow<VideoViewState> = state

    /**
     * With UNLIMITED capacity, trySend succeeds while the channel is open, so load and seek events
     * queue up even before the view collects them.
     */
    private val eventChannel = Channel<BaseActivityEvent>(Channel.UNLIMITED)
    val events: Flow<BaseActivityEvent> = eventChannel.receiveAsFlow()

    private var urls = emptyList<Uri>()
    private var current = 0
    private var fileId: Int? = null
    private var position = Duration.ZERO

    /**
     * Loads the video; a screen made again (with a new player) goes on with the URL and position
     * it had.
     */
    fun initialize(urls: List<Uri>, fileId: Int?) {
        // Only the first call's URLs and fileId are kept. A later call, even with other URLs,
        // reloads the stored one.
        if (this.urls.isEmpty()) {
            this.urls = urls
            this.fileId = fileId
        }
        loadCurrent()
    }

    fun onVideoBuffering() = reduce(PartialVideoViewState.Loading(true))

    fun onVideoReady() = reduce(PartialVideoViewState.Loading(false))

    fun onVideoFinishedPlaying() {
        // Reset so that a later reload starts from the beginning instead of seeking to the end.
        position = Duration.ZERO
        reduce(PartialVideoViewState.Loading(false))
    }

    fun onPlayerError(error: PlaybackException) {
        logException(IllegalStateException("Video ${fileId ?: ""} failed at ${urls.getOrNull(current)}", error))
        // With three URLs, an error on index 0 loads index 1 at the saved position, and an error
        // on index 2 shows the dialog.
        if (current + 1 < urls.size) {
            current++
            loadCurrent()
        } else {
            reduce(PartialVideoViewState.Loading(false))
            reduce(
                PartialVideoViewState.Dialog(
                    AlertDialogConfig(
                        dialogId = ERROR_DIALOG_ID,
                        message = StringResLocalizable(R.string.error_video_playback_failed),
                        positiveButtonLabel = StringResLocalizable(R.string.btn_ok),
                    ),
                ),
            )
        }
    }

    fun onPlayerPositionChanged(position: Duration) {
        this.position = position
    }

    override fun onDialogCancelled(dialogId: String) = reduce(PartialVideoViewState.Dialog(null))

    override fun onDialogEvent(dialogId: String, event: WithDialog.DialogEvent) = reduce(PartialVideoViewState.Dialog(null))

    private fun loadCurrent() {
        // An empty list loads nothing.
        val url = urls.getOrNull(current) ?: return
        eventChannel.trySend(VideoEvent.LoadVideo(url))
        // The seek is sent after the load, and only when a position above zero has been reported.
        if (position > Duration.ZERO) eventChannel.trySend(VideoEvent.SeekTo(position))
    }

    private fun reduce(partial: PartialVideoViewState) {
        state.update { it.reduce(partial) }
    }

    private companion object {
        const val ERROR_DIALOG_ID = "video_error"
    }
}
