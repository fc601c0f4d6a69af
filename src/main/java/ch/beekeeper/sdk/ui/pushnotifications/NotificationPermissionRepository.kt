package ch.beekeeper.sdk.ui.pushnotifications

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the app keeps about asking for the notification permission.
 */
@Singleton
class NotificationPermissionRepository @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * How often the user put off turning notifications on ("later").
     */
    val count: Int
        get() = preferences.getInt(KEY_COUNT, 0)

    fun increase() {
        preferences.edit().putInt(KEY_COUNT, count + 1).apply()
    }

    fun reset() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val NAME = "notification_permission"
        const val KEY_COUNT = "later_count"
    }
}
