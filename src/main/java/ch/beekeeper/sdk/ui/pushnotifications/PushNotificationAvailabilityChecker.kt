package ch.beekeeper.sdk.ui.pushnotifications

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import ch.beekeeper.sdk.ui.fragments.PushNotificationAvailabilityFragment
import ch.beekeeper.sdk.ui.utils.PermissionManager

/**
 * Offers to turn push notifications on when they are off: shows
 * [PushNotificationAvailabilityFragment], unless it is already shown or the user put it off
 * ("later") [MAX_LATER_COUNT] times.
 */
class PushNotificationAvailabilityChecker(private val context: Context) {

    fun promptActivatePushNotificationIfNecessary(activity: FragmentActivity, permissionManager: PermissionManager) {
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            permissionManager.hasNotificationPermission()
        val fragmentManager = activity.supportFragmentManager
        if (enabled ||
            NotificationPermissionRepository(context).count >= MAX_LATER_COUNT ||
            fragmentManager.findFragmentByTag(PushNotificationAvailabilityFragment.TAG) != null ||
            fragmentManager.isStateSaved
        ) {
            return
        }
        PushNotificationAvailabilityFragment.Builder().build()
            .show(fragmentManager, PushNotificationAvailabilityFragment.TAG)
    }

    private companion object {
        const val MAX_LATER_COUNT = 3
    }
}

/**
 * The system's screen of this app's notification settings.
 */
fun getNotificationSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
