package ch.beekeeper.testing

import androidx.core.content.FileProvider
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.dagger.AppComponent
import ch.beekeeper.stubs.server.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Starts the stub server on a free port and signs the app in to it as [userId].
 */
class StubServerRule(private val userId: String = "user-1") : ExternalResource() {

    lateinit var server: StubServer
        private set

    val component: AppComponent
        get() = (RuntimeEnvironment.getApplication() as BeekeeperApplication).component

    override fun before() {
        server = StubServer().start()
        val user = server.account.users.first { it.id == userId }
        component.userPreferencesProvider.get().storeAccount(server.url, user.id, user.token)
    }

    /** Signs the app in to [url] as the seeded user "user-1", for a tenant that isn't the stub. */
    fun signInTo(url: String) {
        component.userPreferencesProvider.get().storeAccount(url, "user-1", "token-alex")
    }

    override fun after() {
        server.stop()
        // FileProvider keeps the roots it found under this test's data directory; the next test
        // has another one.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }
}
