/*
 * Opens a URL prompt and checks its page, its reports to the tenant, and closing through the
 * JavaScript bridge.
 */
package ch.beekeeper.sdk.ui.activities

import android.net.Uri
import android.os.Looper
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.callJavascriptInterface
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrlPromptActivityTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun aPromptShowsItsPageTellsTheTenantItWasSeenAndThePageClosesIt() {
        val url = "${stub.server.url}/prompts/terms-2026"
        val intent = UrlPromptActivity.IntentBuilder("terms-2026", Uri.parse(url)).build(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(UrlPromptActivity::class.java, intent).setup().get()
        val webView = activity.fragment!!.webView

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The seen report reaches the stub asynchronously, so the test polls for it.
        idleUntil { stub.server.web.promptEvents["terms-2026"] == listOf("seen") }

        // Acts as the page's script posting a close action through the bridge. The activity
        // finishes, and the tenant records closed after seen.
        webView.callJavascriptInterface("BeekeeperBridge", "postMessage", """{"action": "close"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        idleUntil { stub.server.web.promptEvents["terms-2026"] == listOf("seen", "closed") }
    }
}
