/*
 * Starts the launcher activity against the stub server and waits with idleUntil until the fragment
 * container or the cancel button reaches the expected state. With the configured account, the home
 * fragment loads the server root in its web view, feature flags arrive, and the push token stored
 * before launch reaches the server for user-1. When the tenant refuses the stored token, the
 * failed state is shown and the account is signed out. When the tenant cannot be reached, the
 * failed state is shown but the account stays signed in.
 */
package ch.beekeeper.sdk.ui.activities

import android.view.View
import android.widget.Button
import android.widget.TextView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.HomeScreenFragment
import ch.beekeeper.sdk.ui.fragments.LoadingContentFragment
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * Launched with no intent, the way the system launcher starts it.
     */
    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /**
     * Whatever fragment sits in the container at this moment, or null before one is added.
     */
    private val LauncherActivity.shown get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun theAppStartsAndShowsTheHomePageOfTheConfiguredAccount() {
        // Stored before launch, so that registration during start-up can pick the token up.
        stub.component.pushNotificationTokenManagerProvider.get().storeToken("device-token")

        val activity = launch()
        idleUntil { activity.shown is HomeScreenFragment }

        val home = activity.shown as HomeScreenFragment
        assertEquals("${stub.server.url}/", shadowOf(home.webView).lastLoadedUrl)
        assertTrue(stub.component.featureFlagsProvider.get().canShareContent())
        // The stub records received push tokens keyed by user id.
        assertEquals("device-token", stub.server.start.pushTokens["user-1"])
    }

    @Test
    fun aSessionThatFailsToLoadShowsTheFailedStateAndCancelClosesTheApp() {
        // Replaces user-1's stored credentials before launch.
        stub.component.userPreferencesProvider.get().storeAccount(stub.server.url, "user-1", "revoked-token")

        val activity = launch()
        val cancel = activity.findViewById<Button>(R.id.loading_content_cancel_button)
        // The cancel button becomes visible once the loading fragment shows its failed state.
        idleUntil { cancel.visibility == View.VISIBLE }

        assertEquals(
            activity.getString(R.string.error_title_loading_content),
            activity.findViewById<TextView>(R.id.loading_content_title).text,
        )
        // The tenant refused the account's token, so the account was left.
        assertFalse(stub.component.userSessionProvider.get().isAuthenticated)
        cancel.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTenantOutOfReachFailsTheSessionButKeepsTheAccount() {
        // Points the signed-in account at an address the test treats as unreachable.
        stub.signInTo("http://127.0.0.1:1")

        val activity = launch()
        val cancel = activity.findViewById<Button>(R.id.loading_content_cancel_button)
        idleUntil { cancel.visibility == View.VISIBLE }

        assertTrue(stub.component.userSessionProvider.get().isAuthenticated)
    }
}
