/*
 * Seeds data for two users, then runs the account exit use case for user-1 after loading that
 * user's session. On logout, only user-1's realm files, drafts and notification channels go, along
 * with WebView data and cookies, and the session ends signed out. On an account switch, drafts and
 * channels stay. With offline mode on, WebView data survives while cookies are still cleared.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import android.app.NotificationManager
import android.webkit.CookieManager
import app.cash.sqldelight.db.QueryResult
import ch.beekeeper.testing.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountExitCleanUpUseCaseTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = RuntimeEnvironment.getApplication()
    private val realmFiles = listOf("user-1.realm", "user-1.realm.lock", "user-2.realm")
    private val webViewData = File(context.cacheDir, "WebView")

    @Before
    fun leaveDataBehind() {
        realmFiles.forEach { File(context.filesDir, it).writeText("realm") }
        webViewData.mkdirs()
        CookieManager.getInstance().setCookie(stub.server.url, "session=1")
        listOf("user-1", "user-2").forEach { userId ->
            stub.component.sharedDatabaseConnectionProvider.get().driver()
                .execute(null, "INSERT INTO message_draft (user_id, chat_id, draft) VALUES (?, 'chat-1', 'Hi')", 1) {
                    // The statement has a single parameter, index 0, which takes the user id.
                    bindString(0, userId)
                }
        }
    }

    private fun leave(isLogout: Boolean) = runBlocking {
        // The session is loaded before cleanup so the use case works on user-1's session;
        // getOrThrow turns a failed result into a test failure.
        stub.component.loadUserSessionUseCaseProvider.get()().getOrThrow()
        stub.component.accountExitCleanUpUseCaseProvider.get()(
            AccountExitCleanUpUseCase.Params(isLogout = isLogout, loggedOutUserId = "user-1"),
        ).getOrThrow()
    }

    /**
     * Reads rows until the cursor has no next one; ORDER BY keeps the list stable for comparison.
     */
    private fun draftOwners() = stub.component.sharedDatabaseConnectionProvider.get().driver()
        .executeQuery(null, "SELECT user_id FROM message_draft ORDER BY user_id", { cursor ->
            QueryResult.Value(buildList { while (cursor.next().value) add(cursor.getString(0)) })
        }, 0).value

    private fun channelIds() =
        context.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }.toSet()

    @Test
    fun leavingAnAccountClearsThatAccountsData() {
        leave(isLogout = true)

        // Both user-1 files, including the lock file, are removed, and user-2's realm stays.
        assertEquals(listOf("user-2.realm"), context.filesDir.list()!!.filter { ".realm" in it })
        assertEquals(listOf("user-2"), draftOwners())
        // Only the system channel remains after user-1's channels are deleted on logout.
        assertEquals(setOf("system"), channelIds())
        assertFalse(webViewData.exists())
        assertNull(CookieManager.getInstance().getCookie(stub.server.url))
        assertFalse(stub.component.userSessionProvider.get().isAuthenticated)
    }

    @Test
    fun switchingAccountsKeepsTheUsersDraftsAndNotificationChannels() {
        leave(isLogout = false)

        assertEquals(listOf("user-1", "user-2"), draftOwners())
        // On a switch, user-1's stream channel is kept.
        assertTrue("streams#user-1" in channelIds())
        assertFalse(stub.component.userSessionProvider.get().isAuthenticated)
    }

    @Test
    fun webViewDataStaysWhileOfflineModeIsOn() {
        stub.server.start.features["offline_mode"] = true

        leave(isLogout = true)

        assertTrue(webViewData.exists())
        assertNull(CookieManager.getInstance().getCookie(stub.server.url))
    }
}
