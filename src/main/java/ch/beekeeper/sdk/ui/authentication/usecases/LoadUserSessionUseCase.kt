/*
 * Runs its steps in order, and getOrThrow stops at the first failure. A failure to register the
 * push token is only logged. onFailure logs the error. When the service answers 401, it also runs
 * the exit clean-up as a logout of the stored user id. The failed Result is still returned to the
 * caller.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.domains.config.usecases.StoreClientConfigUseCase
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import ch.beekeeper.sdk.core.utils.extensions.logError
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.core.utils.logs.AuthTag
import ch.beekeeper.sdk.ui.domains.user.usecases.GetCurrentUserUseCase
import ch.beekeeper.sdk.ui.domains.user.usecases.GetTenantFQDNUseCase
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationChannels
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationTokenManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import javax.inject.Inject

/**
 * Loads the signed-in account's session: its user and the tenant's client configuration, then
 * analytics, the notification channels (those of users no longer signed in are removed) and the
 * push token.
 * An account whose token the tenant refuses is left, and its data cleared.
 */
internal class LoadUserSessionUseCase @Inject constructor(
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val getTenantFQDNUseCase: GetTenantFQDNUseCase,
    migrateCustomAppAccountUseCase: MigrateCustomAppAccountUseCase,
    private val storeClientConfigUseCase: StoreClientConfigUseCase,
    private val getAccountSessionDetailsUseCase: GetAccountSessionDetailsUseCase,
    private val accountExitCleanUpUseCase: AccountExitCleanUpUseCase,
    trackMultiLoginAppLoadedUseCase: TrackMultiLoginAppLoadedUseCase,
    trackAppResumedUseCase: TrackAppResumedUseCase,
    private val initAnalyticsUseCase: InitAnalyticsUseCase,
    private val pushNotificationTokenManager: PushNotificationTokenManager,
    private val userPreferences: UserPreferences,
    userSession: UserSession,
    private val pushNotificationChannels: PushNotificationChannels,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Result<Unit>>(dispatcher) {

    override suspend fun buildUseCase(): Result<Unit> = suspendRunCatching {
        // Fails before any request when no account holds a token.
        val account = getAccountSessionDetailsUseCase().getOrThrow().account
        val user = getCurrentUserUseCase().getOrThrow()
        storeClientConfigUseCase().getOrThrow()
        // The user id comes from the fetched user, and the tenant FQDN is used as the analytics
        // group.
        initAnalyticsUseCase(InitAnalyticsUseCase.Params(user.userId, getTenantFQDNUseCase()))
        pushNotificationChannels.setup()
        pushNotificationChannels.createAccountSpecificChannels(account)
        // The kept set comes from signedInAccounts. Channels of any user id not in it are removed
        // after this account's channels are created.
        pushNotificationChannels.removeAccountChannelsForNotListedUsers(
            userPreferences.signedInAccounts.map { it.accountName.userId }.toSet(),
        )
        // Has its own catch, so a failed token registration is logged but does not fail the
        // session.
        suspendRunCatching { pushNotificationTokenManager.registerToken().await() }
            .onFailure { logError(AuthTag, "Failed to register the push token: ${it.message}") }
        // Ends the block with Unit, not with the Result that onFailure returned.
        Unit
    }.onFailure { error ->
        logError(AuthTag, "Failed to load the user session: ${error.message}")
        // Only a BeekeeperServiceException with status 401 triggers the clean-up. A 500, a network
        // error or a missing token is only logged.
        if ((error as? BeekeeperServiceException)?.statusCode == HTTP_UNAUTHORIZED) {
            accountExitCleanUpUseCase(
                AccountExitCleanUpUseCase.Params(isLogout = true, loggedOutUserId = userPreferences.userId),
            )
        }
    }
}
