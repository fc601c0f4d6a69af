/*
 * Tests the QR onboarding screen for user-2. Its web view loads the QR page with the session's
 * authorization header. A slow load shows a bubble after a delay. A failed load hides the bubble
 * and opens a dialog: retry reloads the page, and cancel finishes the activity. Looper time is
 * driven by hand so that the bubble delay can be checked.
 */
package ch.beekeeper.sdk.ui.activities

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.failPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QrOnboardingActivityTest {

    @get:Rule
    val stub = StubServerRule()

    private val activity by lazy {
        val intent = QrOnboardingActivity.IntentBuilder("user-2").build(RuntimeEnvironment.getApplication())
        // Idling the looper once runs the page load that the fragment posted.
        Robolectric.buildActivity(QrOnboardingActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The activity must have attached its fragment during setup, or the !! throws.
     */
    private val webView by lazy { activity.fragment!!.webView }

    private val url by lazy { "${stub.server.url}/qr-onboarding/user-2" }

    @Test
    fun theQrPageLoadsWithTheSessionsAuthorizationHeader() {
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val headers = shadowOf(webView).lastAdditionalHttpHeaders
        assertEquals(mapOf("Authorization" to "Token token-alex"), headers)

        // Repeats the request with the same headers to show that the stub serves user-2's page for
        // this session.
        val page = URL(url).openConnection() as HttpURLConnection
        headers.forEach(page::setRequestProperty)
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.reader().readText().contains("Sam Forager"))
    }

    @Test
    fun aSlowPageShowsTheBubbleAndAFailedOneOffersRetryAndCancel() {
        val bubble = activity.findViewById<View>(R.id.slow_connection_bubble_container)
        val looper = shadowOf(Looper.getMainLooper())
        // The shadow web view does not run client callbacks itself, so the start of loading is
        // reported by hand.
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, bubble.visibility)
        // After 2 seconds the bubble is still hidden and after 6 seconds in total it shows, so its
        // delay lies between the two.
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, bubble.visibility)

        webView.failPage(url)
        looper.idle()
        assertEquals(View.GONE, bubble.visibility)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(activity.getString(R.string.error_failed_to_generate_qr_code), message)
        // Loading a blank page first makes the later lastLoadedUrl check prove that retry really
        // reloaded the QR page.
        webView.loadUrl("about:blank")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // A second failure brings a new dialog, and its negative button finishes the screen.
        webView.failPage(url)
        looper.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        looper.idle()
        assertTrue(activity.isFinishing)
    }
}
