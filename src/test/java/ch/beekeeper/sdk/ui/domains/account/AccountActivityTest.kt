/*
 * Checks AccountActivity with two signed-in accounts. The list marks the current account as
 * selected, and only the other account's row shows a notification dot. The add-account row opens
 * the system screen. Switching stores the other account's token, keeps both accounts signed in and
 * restarts through LauncherActivity. The rule chain fixes the setup order: the stub server first,
 * then the two-account resource, then the Compose rule that launches the activity. That order
 * means the accounts and the notification exist before the screen reads them.
 */
package ch.beekeeper.sdk.ui.domains.account

import android.app.Notification
import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import ch.beekeeper.sdk.core.authentication.model.AccountName
import ch.beekeeper.sdk.ui.activities.LauncherActivity
import ch.beekeeper.sdk.ui.domains.account.models.Account
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForTag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {

    /**
     * This is not annotated as a rule because the chain below applies it in order.
     */
    private val stub = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /** Sam is signed in too, and has a notification showing; Alex is the current account. */
    private val twoAccounts = object : ExternalResource() {
        override fun before() {
            val preferences = stub.component.userPreferencesProvider.get()
            // Accounts are stored in reverse, so the list's first user is stored last. The
            // assertions then expect that user to be the current account.
            stub.server.account.users.reversed().forEach { preferences.storeAccount(stub.server.url, it.id, it.token) }
            // The domain is read from the credentials just stored, so this account matches one the
            // app holds.
            val sam = Account(AccountName("user-2", preferences.getUserCredentials().domainName))
            // The channel creation is a suspending call, hence runBlocking. The channels are
            // created before the notification below is posted on one of them.
            runBlocking { stub.component.pushNotificationChannelsProvider.get().createAccountSpecificChannels(sam) }
            app.getSystemService(NotificationManager::class.java)
                .notify(1, Notification.Builder(app, "streams#user-2").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        }
    }

    private val compose = createAndroidComposeRule<AccountActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(twoAccounts).around(compose)

    /**
     * Rows are tagged with their position in the list, starting at 0.
     */
    private fun row(index: Int) = compose.onNodeWithTag("accountPageLoggedInAccountItem$index")

    @Test
    fun theAccountPageListsTheSignedInAccountsAndSwitchesAndAddsOne() {
        compose.waitForTag("accountPageLoggedInAccountItem1")
        compose.onNodeWithTag("accountPageActive").assert(hasText("Alex Keeper")).assert(hasText("Acme Bees"))
        row(0).assertIsSelected().assert(hasText("Alex Keeper"))
        row(1).assertIsNotSelected().assert(hasText("Sam Forager")).assert(hasText("Acme Bees"))
        // The dots sit inside merged row nodes, so the unmerged tree is searched. Exactly one dot
        // may exist, and the next check places it under row 1.
        compose.onAllNodesWithTag("accountNotificationsDot", useUnmergedTree = true).assertCountEquals(1)
        compose.onNode(
            hasTestTag("accountNotificationsDot") and hasAnyAncestor(hasTestTag("accountPageLoggedInAccountItem1")),
            useUnmergedTree = true,
        ).assertExists()

        // Adding an account opens the device's "add account" screen.
        compose.onNodeWithTag("accountPageLazyColumn").performScrollToNode(hasTestTag("accountPageAddNew"))
        compose.onNodeWithTag("accountPageAddNew").performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so the check after the
        // switch sees only the next launch.
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(app).nextStartedActivity.action)

        // Switching to Sam keeps Alex signed in and restarts the app on Sam's account.
        row(1).performClick()
        // peekNextStartedActivity leaves the intent queued for the next line to take.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val preferences = stub.component.userPreferencesProvider.get()
        assertEquals("token-sam", preferences.getUserCredentials().token)
        // Switching adds the second account's session without signing out the first.
        assertEquals(setOf("user-1", "user-2"), preferences.signedInAccounts.map { it.userId }.toSet())
    }
}
