/*
 * Requests audio focus for media playback through the system audio manager and returns its result
 * code; focus changes are passed to the caller's listener.
 */
package ch.beekeeper.sdk.ui.utils.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

object AudioUtils {

    /**
     * Asks for the media stream's audio focus; [listener] gets the focus changes. Returns
     * AudioManager's answer.
     */
    fun requestAudioFocus(context: Context, listener: (Int) -> Unit): Int {
        // Without an audio manager, the request counts as failed, so callers see the same code as
        // for a refusal.
        val audioManager = context.getSystemService(AudioManager::class.java) ?: return AudioManager.AUDIOFOCUS_REQUEST_FAILED
        // Asks for full, lasting focus for movie-type media.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build(),
            )
            .setOnAudioFocusChangeListener { listener(it) }
            .build()
        return audioManager.requestAudioFocus(request)
    }
}
