/*
 * Reads the credentials of the user session and builds account details from only the account name,
 * that is the user id and the domain. No request is made. A missing token ends as a failed Result
 * instead of a thrown error.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.authentication.model.AccountName
import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.domains.account.models.Account
import ch.beekeeper.sdk.ui.domains.account.models.AccountDetails
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * The account of the current session; fails when no account is signed in.
 */
class GetAccountSessionDetailsUseCase @Inject constructor(
    private val userSession: UserSession,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Result<AccountDetails>>(dispatcher) {

    override suspend fun buildUseCase(): Result<AccountDetails> = suspendRunCatching {
        val credentials = userSession.userCredentials
        // check throws IllegalStateException with this message, and the surrounding
        // suspendRunCatching turns it into the Result's failure.
        check(credentials.hasToken) { "No account is signed in" }
        // Any other AccountDetails fields keep their defaults, for example names that are never
        // fetched here.
        AccountDetails(Account(AccountName(credentials.userId, credentials.domainName)))
    }
}
