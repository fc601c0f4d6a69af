/*
 * Keeps app-wide settings in their own private preferences file, apart from any account's data;
 * for now it holds one flag, whether the onboarding video was seen.
 */
package ch.beekeeper.sdk.core.preferences

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's own settings, kept whichever account is signed in.
 */
@Singleton
class AppPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Reads false until first set; apply makes the new value readable at once but writes it to
     * disk in the background.
     */
    var isOnboardingVideoSeen: Boolean
        get() = preferences.getBoolean(KEY_ONBOARDING_VIDEO_SEEN, false)
        set(value) = preferences.edit().putBoolean(KEY_ONBOARDING_VIDEO_SEEN, value).apply()

    private companion object {
        // Changing this file name or a key orphans the values already stored.
        const val NAME = "app_preferences"
        const val KEY_ONBOARDING_VIDEO_SEEN = "onboarding_video_seen"
    }
}
