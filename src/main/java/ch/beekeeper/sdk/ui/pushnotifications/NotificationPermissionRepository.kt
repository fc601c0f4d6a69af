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

    fun reset() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val NAME = "notification_permission"
    }
}
