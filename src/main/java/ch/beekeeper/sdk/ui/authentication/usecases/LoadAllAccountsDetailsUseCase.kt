package ch.beekeeper.sdk.ui.authentication.usecases

import ch.beekeeper.sdk.core.usecases.SuspendParamsUseCase
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.domains.account.models.AccountDetails
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * The accounts signed in on this device. The app keeps one signed-in account (in UserPreferences),
 * the current one, so without it the list is empty.
 */
class LoadAllAccountsDetailsUseCase @Inject constructor(
    private val getAccountSessionDetailsUseCase: GetAccountSessionDetailsUseCase,
    dispatcher: CoroutineDispatcher,
) : SuspendParamsUseCase<LoadAllAccountsDetailsUseCase.Params, Result<List<AccountDetails>>>(dispatcher) {

    data class Params(val includeCurrentAccount: Boolean)

    override suspend fun buildUseCase(params: Params): Result<List<AccountDetails>> = suspendRunCatching {
        if (params.includeCurrentAccount) listOfNotNull(getAccountSessionDetailsUseCase().getOrNull()) else emptyList()
    }
}
