package ch.beekeeper.sdk.ui.domains.user.usecases

import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * The host name of the signed-in account's tenant, without its port.
 */
class GetTenantFQDNUseCase @Inject constructor(
    private val userSession: UserSession,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<String>(dispatcher) {

    override suspend fun buildUseCase(): String = userSession.userCredentials.domainName.substringBefore(':')
}
