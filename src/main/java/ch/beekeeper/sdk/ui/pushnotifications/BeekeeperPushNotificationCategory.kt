package ch.beekeeper.sdk.ui.pushnotifications

import android.net.Uri
import android.provider.Settings

/**
 * The kinds of notifications the app shows; the system ones make no sound.
 */
enum class BeekeeperPushNotificationCategory(val soundUri: Uri?) {
    STREAMS(Settings.System.DEFAULT_NOTIFICATION_URI),
    CHATS(Settings.System.DEFAULT_NOTIFICATION_URI),
    OTHER(Settings.System.DEFAULT_NOTIFICATION_URI),
    SYSTEM(null),
}
