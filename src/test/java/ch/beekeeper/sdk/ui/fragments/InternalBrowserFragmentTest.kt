/*
 * Robolectric tests of the internal browser as hosted by the notification settings screen,
 * covering how its title is set and which pages may use its JavaScript bridge. pageLoads fakes a
 * page load by calling the WebViewClient's start and finish callbacks. bridge calls the
 * interface's postMessage as page script would. Both idle the main looper so that any work they
 * post runs before the asserts.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Looper
import ch.beekeeper.sdk.ui.domains.settings.NotificationSettingsActivity
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.callJavascriptInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The internal browser in its host in the app, the notification settings.
 */
@RunWith(RobolectricTestRunner::class)
class InternalBrowserFragmentTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * Lazy so that the activity is built inside the test, after the stub rule has started, rather
     * than when the test class is instantiated. webView depends on it.
     */
    private val activity by lazy { Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get() }

    private val webView by lazy { activity.fragment!!.webView }

    private fun pageLoads(url: String? = null) {
        // With no url, the page the activity loaded itself is the one whose start and finish are
        // reported.
        url?.let(webView::loadUrl)
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, webView.url, null)
        client.onPageFinished(webView, webView.url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun bridge(message: String) {
        webView.callJavascriptInterface("BeekeeperBridge", "postMessage", message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBrowserTakesItsTitleFromBkprTitleThenFromTheBridgeWhichCanCloseIt() {
        assertEquals("Notification settings", activity.title)
        assertFalse(shadowOf(webView).lastLoadedUrl.contains("bkpr_title"))

        pageLoads()
        // Once a tenant page finishes loading, the fragment tells the page that the bridge is
        // ready by dispatching this event.
        assertEquals("window.dispatchEvent(new Event('beekeeperbridgeready'))", shadowOf(webView).lastEvaluatedJavascript)
        bridge("""{"action": "setTitle", "title": "Chats"}""")
        assertEquals("Chats", activity.title)

        bridge("""{"action": "close"}""")
        // A close message finishes the host activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyThePagesOfTheTenantReachTheBridge() {
        pageLoads("https://elsewhere.example/settings")

        // A page outside the tenant gets no ready event. The bridge messages below change neither
        // the title nor whether the activity is finishing.
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        bridge("""{"action": "setTitle", "title": "Sign in again"}""")
        bridge("""{"action": "close"}""")
        assertEquals("Notification settings", activity.title)
        assertFalse(activity.isFinishing)
    }
}
