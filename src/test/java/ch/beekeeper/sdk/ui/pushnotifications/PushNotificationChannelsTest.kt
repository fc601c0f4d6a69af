/*
 * Robolectric test showing that loading the user session creates notification channels for
 * signed-in accounts and removes those of accounts no longer signed in. Channels for user-9 and
 * user-2 are created first and user-2 stays signed in. Then the session load runs for the stub's
 * own user.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import android.app.NotificationManager
import ch.beekeeper.sdk.core.authentication.model.AccountName
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.ui.domains.account.models.Account
import ch.beekeeper.testing.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushNotificationChannelsTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun theSignedInUsersChannelsAreCreatedAndThoseOfUsersNoLongerSignedInAreRemoved() = runBlocking {
        val channels = stub.component.pushNotificationChannelsProvider.get()
        channels.createAccountSpecificChannels(Account(AccountName("user-9", "old.example")))
        // A second account, still signed in, keeps its channels.
        stub.component.userPreferencesProvider.get()
            .keepSignedIn(UserCredentials("other.example", true, "user-2", "token-2"))
        channels.createAccountSpecificChannels(Account(AccountName("user-2", "other.example")))

        // The session load for user-1 adds that user's channels and drops user-9's, whose account
        // was never kept signed in.
        stub.component.loadUserSessionUseCaseProvider.get()().getOrThrow()

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Expected: one shared system channel plus three channels per kept user, with ids of the
        // form kind#user, and one channel group per user.
        assertEquals(
            setOf("system") + listOf("user-1", "user-2").flatMap { user ->
                listOf("streams#$user", "conversations#$user", "other#$user")
            },
            manager.notificationChannels.map { it.id }.toSet(),
        )
        assertEquals(setOf("user-1", "user-2"), manager.notificationChannelGroups.map { it.id }.toSet())
    }
}
