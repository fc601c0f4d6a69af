/*
 * Reads the signed-in accounts, drops the current one unless asked to keep it, and builds the
 * details of every account at once inside one coroutineScope. awaitAll keeps the order of the
 * input. withNames fetches the user and the client config with a client bound to that account's
 * credentials, then checks the active notifications. Only the name lookup is allowed to fail
 * quietly.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import android.content.Context
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.usecases.SuspendParamsUseCase
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.domains.account.models.Account
import ch.beekeeper.sdk.ui.domains.account.models.AccountDetails
import ch.beekeeper.sdk.ui.pushnotifications.getChannelGroupId
import ch.beekeeper.sdk.ui.pushnotifications.getNotificationManager
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * The accounts signed in on this device (kept by UserPreferences). With [Params.withDetails], each
 * account's names are asked of its own tenant, with its own token.
 */
class LoadAllAccountsDetailsUseCase @Inject constructor(
    private val context: Context,
    private val userPreferences: UserPreferences,
    dispatcher: CoroutineDispatcher,
) : SuspendParamsUseCase<LoadAllAccountsDetailsUseCase.Params, Result<List<AccountDetails>>>(dispatcher) {

    data class Params(val includeCurrentAccount: Boolean, val withDetails: Boolean = false)

    override suspend fun buildUseCase(params: Params): Result<List<AccountDetails>> = suspendRunCatching {
        val current = userPreferences.getUserCredentials().accountName
        val accounts = userPreferences.signedInAccounts
            .filter { params.includeCurrentAccount || it.accountName != current }
        /**
         * Waits for every async. If one fails, the others are cancelled and the error reaches
         * suspendRunCatching, which fails the whole result.
         */
        coroutineScope {
            accounts.map { credentials ->
                async {
                    val details = AccountDetails(Account(credentials.accountName))
                    if (params.withDetails) details.withNames(credentials) else details
                }
            }.awaitAll()
        }
    }

    private suspend fun AccountDetails.withNames(credentials: UserCredentials): AccountDetails {
        // An anonymous UserSession that returns this account's credentials, so the client works
        // with them and not with the current session's credentials.
        val client = BeekeeperClient(object : UserSession(userPreferences) {
            override fun getUserCredentials() = credentials
        })
        // A failed lookup gives null names instead of failing the list. Both requests share one
        // catch, so a failure in either drops both names.
        val names = suspendRunCatching {
            val user = client.get<JsonObject>("users/me").await()
            val config = client.get<JsonObject>("config/client").await()
            // The pair is tenant name first and user display name second. A missing field gives
            // null.
            config.getAsJsonObject("tenant")?.get("name")?.asString to user.get("display_name")?.asString
        }.getOrNull()
        val manager = getNotificationManager(context)
        return copy(
            tenantName = names?.first,
            userName = names?.second,
            hasNotifications = manager?.activeNotifications.orEmpty().any {
                manager?.getNotificationChannel(it.notification.channelId)?.group == getChannelGroupId(account)
            },
        )
    }
}
