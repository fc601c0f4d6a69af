package ch.beekeeper.sdk.ui.pushnotifications

import android.app.NotificationManager
import ch.beekeeper.sdk.core.authentication.model.AccountName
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
        stub.component.pushNotificationChannelsProvider.get()
            .createAccountSpecificChannels(Account(AccountName("user-9", "old.example")))

        stub.component.loadUserSessionUseCaseProvider.get()().getOrThrow()

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertEquals(
            setOf("system", "streams#user-1", "conversations#user-1", "other#user-1"),
            manager.notificationChannels.map { it.id }.toSet(),
        )
        assertEquals(listOf("user-1"), manager.notificationChannelGroups.map { it.id })
    }
}
