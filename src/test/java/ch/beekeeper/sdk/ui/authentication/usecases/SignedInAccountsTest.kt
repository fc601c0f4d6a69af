/*
 * Tests signed-in accounts in user preferences and the use case that lists every account's
 * details. Clearing the current account keeps the others signed in. An account whose tenant
 * refuses its token is still listed, with no tenant or user name.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import ch.beekeeper.testing.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignedInAccountsTest {

    @get:Rule
    val stub = StubServerRule()

    private val preferences get() = stub.component.userPreferencesProvider.get()

    private fun load(params: LoadAllAccountsDetailsUseCase.Params) =
        runBlocking { stub.component.loadAllAccountsDetailsUseCaseProvider.get()(params).getOrThrow() }

    @Test
    fun leavingTheCurrentAccountKeepsTheOthersSignedIn() {
        preferences.storeAccount(stub.server.url, "user-2", "token-sam")
        preferences.storeAccount(stub.server.url, "user-1", "token-alex")
        // The list reads user-1 then user-2 even though user-2 was stored first.
        assertEquals(listOf("user-1", "user-2"), preferences.signedInAccounts.map { it.userId })

        // user-1, stored last, is the current account, and only that account is cleared.
        preferences.clearData()

        assertEquals(listOf("user-2"), load(LoadAllAccountsDetailsUseCase.Params(true)).map { it.account.accountName.userId })
    }

    @Test
    fun anAccountItsTenantRefusesIsListedWithoutNames() {
        preferences.storeAccount(stub.server.url, "user-2", "expired-token")
        preferences.storeAccount(stub.server.url, "user-1", "token-alex")

        // withDetails asks each account's tenant for names, and a refused token yields a pair of
        // nulls instead of an error.
        val details = load(LoadAllAccountsDetailsUseCase.Params(true, withDetails = true))

        assertEquals(listOf("Acme Bees" to "Alex Keeper", null to null), details.map { it.tenantName to it.userName })
    }
}
