/*
 * Checks that NotificationSettingsActivity loads the settings page in its web view with the nav
 * bar hidden. It also checks that the activity records one analytics view and shows the
 * push-notification prompt fragment once, even after recreation. A second case takes the page URL
 * from a deeplink in the client config and grants the notification permission, so no prompt
 * appears. Analytics go through Itly, which is loaded before each test with a plugin that only
 * records the tracked events.
 */
package ch.beekeeper.sdk.ui.domains.settings

import android.Manifest
import android.os.Looper
import ch.beekeeper.sdk.ui.fragments.PushNotificationAvailabilityFragment
import ch.beekeeper.testing.StubServerRule
import kotlinx.coroutines.runBlocking
import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    @get:Rule
    val stub = StubServerRule()

    private val tracked = mutableListOf<Event>()

    @Before
    fun recordAnalytics() {
        Itly.load(Options(plugins = listOf(object : Plugin("recorder") {
            override fun track(userId: String?, event: Event) {
                tracked += event
            }
        })))
    }

    /**
     * setup runs the activity through to resumed. Idling the main looper then lets posted work
     * finish, such as adding the prompt fragment.
     */
    private fun launch() = Robolectric.buildActivity(
        NotificationSettingsActivity::class.java,
        NotificationSettingsActivity.IntentBuilder().build(RuntimeEnvironment.getApplication()),
    ).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The web view's shadow keeps the last URL passed to it, so the check reads what was requested
     * rather than a loaded page.
     */
    private val NotificationSettingsActivity.loadedUrl get() = shadowOf(fragment!!.webView).lastLoadedUrl

    private val NotificationSettingsActivity.prompts
        get() = supportFragmentManager.fragments.filterIsInstance<PushNotificationAvailabilityFragment>()

    @Test
    fun openingNotificationSettingsLoadsTheSettingsPageTracksOneViewAndPromptsOncePerLaunch() {
        val controller = launch()

        val activity = controller.get()
        val url = "${stub.server.url}/mobile/settings/notifications?nav_bar_hidden=true"
        assertEquals(url, activity.loadedUrl)
        // This fetches the URL from the stub server over HTTP to confirm that it serves the
        // settings page.
        assertTrue(URL(url).readText().contains("Chat messages"))
        assertEquals("Notification settings", activity.title)
        assertEquals(PushNotificationAvailabilityFragment.TAG, activity.prompts.single().tag)

        // After recreation, the restored prompt must not be added a second time and the page view
        // must not be tracked again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, controller.get().prompts.size)
        assertEquals(listOf("Notification Settings Page Viewed"), tracked.map { it.name })
    }

    @Test
    fun aConfiguredDeeplinkLoadsAsItIsAndNotificationsThatAreOnNeedNoPrompt() {
        // With POST_NOTIFICATIONS granted, notifications count as on, so no prompt is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        stub.server.start.config["streams"] =
            mapOf("notification_settings_deeplink" to "${stub.server.url}/settings/notifications?tab=chats")
        // Storing the edited config is what lets the activity find the deeplink.
        runBlocking { stub.component.storeClientConfigUseCaseProvider.get()().getOrThrow() }

        val activity = launch().get()

        // The configured query string is kept, and nav_bar_hidden=true is appended after an &
        // character.
        assertEquals("${stub.server.url}/settings/notifications?tab=chats&nav_bar_hidden=true", activity.loadedUrl)
        assertNull(activity.supportFragmentManager.findFragmentByTag(PushNotificationAvailabilityFragment.TAG))
    }
}
