/*
 * Calls the stub tenant through BeekeeperClient, built from the current user session. One test
 * reads the signed-in user as JSON; the other shows that an error answer becomes a
 * BeekeeperServiceException with the status code and the server's message.
 */
package ch.beekeeper.sdk.core.client.v2

import ch.beekeeper.testing.StubServerRule
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeekeeperClientTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * A getter builds a new client on each use, so it sees an account stored later in the test.
     */
    private val client get() = BeekeeperClient(stub.component.userSessionProvider.get())

    @Test
    fun callsTheTenantWithTheAccountsToken() {
        val me = client.get<JsonObject>("users/me").blockingGet()
        assertEquals("Alex Keeper", me["display_name"].asString)
    }

    @Test
    fun anErrorAnswerCarriesTheServersMessage() {
        // Stores the account again with a wrong token, so the server answers 401.
        stub.component.userPreferencesProvider.get().storeAccount(stub.server.url, "user-1", "wrong-token")

        // await() waits for the call to end; single() requires exactly one error, which must be a
        // BeekeeperServiceException.
        val error = client.get<JsonObject>("users/me").test().await().errors().single() as BeekeeperServiceException

        assertEquals(401, error.statusCode)
        assertEquals("Not signed in", error.message)
    }
}
