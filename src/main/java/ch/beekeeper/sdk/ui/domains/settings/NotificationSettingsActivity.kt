/*
 * Shows the notification settings as a web page inside an embedded browser fragment. The page URI
 * is built lazily from the feature config, or from the EMS endpoint with a fixed path when the
 * config has none, and is handed to InternalBrowserFragment in buildFragment. On first creation
 * the activity also logs a page view and may prompt the user to turn on push notifications.
 */
package ch.beekeeper.sdk.ui.domains.settings

import android.net.Uri
import android.os.Bundle
import ch.beekeeper.sdk.core.analytics.domains.SettingsAnalytics
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.fragments.InternalBrowserFragment
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationAvailabilityChecker
import ch.beekeeper.sdk.ui.utils.PermissionManager
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import javax.inject.Inject

class NotificationSettingsActivity : BaseFragmentActivity<InternalBrowserFragment>() {

    companion object {
        private const val QUERY_PARAM_HIDE_NAV_BAR = "nav_bar_hidden"

        private const val PATH_NOTIFICATION_SETTINGS_LEGACY = "/mobile/settings/notifications"
    }

    @Inject
    lateinit var settingsAnalytics: SettingsAnalytics

    private val permissionManager = PermissionManager(this)

    /**
     * A configured deeplink keeps its own path; otherwise the EMS endpoint's path is replaced with
     * the legacy settings path. Either way nav_bar_hidden=true is appended, so a bare endpoint
     * becomes <endpoint>/mobile/settings/notifications?nav_bar_hidden=true.
     */
    private val uri by lazy {
        Uri
            .parse(streamsFeatureConfig.notificationSettingsDeeplink ?: getEMSEndpoint())
            .buildUpon()
            .also {
                if (streamsFeatureConfig.notificationSettingsDeeplink == null) {
                    it.path(PATH_NOTIFICATION_SETTINGS_LEGACY)
                }
            }
            .appendQueryParameter(QUERY_PARAM_HIDE_NAV_BAR, "true")
            .build()
    }

    override fun inject() {
        provideUIActivitySubcomponent()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the activity is recreated, so a configuration change neither logs a second
        // page view nor runs the push-notification prompt again.
        if (!isRecreated) {
            settingsAnalytics.trackNotificationSettingsPageViewed()

            PushNotificationAvailabilityChecker(
                context = context
            ).promptActivatePushNotificationIfNecessary(
                activity = this,
                permissionManager = permissionManager
            )
        }
    }

    override fun buildFragment(): InternalBrowserFragment =
        InternalBrowserFragment
            .Builder(uri = uri)
            .title(
                title = getString(R.string.title_notification_settings_screen)
            )
            .build()

    class IntentBuilder : ActivityIntentBuilder(NotificationSettingsActivity::class.java)
}
