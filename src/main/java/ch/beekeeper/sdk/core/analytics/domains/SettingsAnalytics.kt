/*
 * Sends the settings screens' events through the Itly tracking plan.
 */
package ch.beekeeper.sdk.core.analytics.domains

import ly.iterative.itly.Itly
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The settings screens' events.
 */
@Singleton
class SettingsAnalytics @Inject constructor() {

    fun trackNotificationSettingsPageViewed() {
        // Each call sends one page-view event.
        Itly.notificationSettingsPageViewed()
    }
}
