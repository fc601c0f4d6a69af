/*
 * Robolectric tests of the prompt that asks to enable push notifications inside the notification
 * settings screen. The first Enable click requests POST_NOTIFICATIONS. In a later launch, after
 * that request got no grant, Enable opens the app's system notification settings instead. Later
 * records a refusal in the notification permission repository, and once the count reaches three
 * the prompt fragment is no longer added.
 */
package ch.beekeeper.sdk.ui.fragments

import android.Manifest
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ch.beekeeper.sdk.ui.domains.settings.NotificationSettingsActivity
import ch.beekeeper.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationAvailabilityFragmentTest {

    private val stub = StubServerRule()

    private val compose = createAndroidComposeRule<NotificationSettingsActivity>()

    /**
     * The stub server starts before the Compose rule launches the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * Builds a second activity in the same test process, so state from the first launch carries
     * over, such as the earlier permission request and the refusal count. waitForIdle lets its
     * Compose content settle.
     */
    private fun launchAgain() = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        .also { compose.waitForIdle() }

    @Test
    fun enableAsksForThePermissionOrOpensTheNotificationSettingsOnceItCantBeAsked() {
        compose.onNodeWithText("Enable").performClick()

        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The prompt disappears once the permission has been requested.
        compose.onNodeWithText("Enable").assertDoesNotExist()

        // Refused once, with no rationale to show: the system won't ask again.
        val again = launchAgain()
        compose.onNodeWithText("Enable").performClick()

        val settings = shadowOf(again).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        // The settings intent is aimed at this app's own package.
        assertEquals(again.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun laterCountsTheRefusalAndThreeRefusalsEndThePrompts() {
        val refusals = stub.component.notificationPermissionRepositoryProvider.get()

        compose.onNodeWithText("Later").performClick()

        compose.onNodeWithText("Later").assertDoesNotExist()
        assertEquals(1, refusals.count)
        // Two more increases take the count from 1 to 3, and after that a new launch adds no
        // prompt fragment.
        repeat(2) { refusals.increase() }
        assertNull(launchAgain().supportFragmentManager.findFragmentByTag(PushNotificationAvailabilityFragment.TAG))
    }
}
