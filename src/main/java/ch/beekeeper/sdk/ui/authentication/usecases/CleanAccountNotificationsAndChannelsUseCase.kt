/*
 * Gathers the user ids of every signed-in account, the current one included. It then removes the
 * notification channels of other users and their summary notification ids. getOrThrow runs first,
 * so if the accounts fail to load nothing is removed and the use case returns a failed Result.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationChannels
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationStorage
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import javax.inject.Provider

/**
 * Removes the notification channels (and with them their notifications) and the summary ids of the
 * users no longer signed in.
 */
internal class CleanAccountNotificationsAndChannelsUseCase @Inject constructor(
    private val loadAllAccountsDetailsUseCase: LoadAllAccountsDetailsUseCase,
    private val pushNotificationChannels: PushNotificationChannels,
    private val pushNotificationStorageProvider: Provider<PushNotificationStorage>,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Result<Unit>>(dispatcher) {

    override suspend fun buildUseCase(): Result<Unit> = suspendRunCatching {
        // includeCurrentAccount is true, so the current user's channels are kept. withDetails
        // keeps its default of false, so no requests are made.
        val userIds = loadAllAccountsDetailsUseCase(LoadAllAccountsDetailsUseCase.Params(includeCurrentAccount = true))
            .getOrThrow()
            .map { it.account.accountName.userId }
            .toSet()
        pushNotificationChannels.removeAccountChannelsForNotListedUsers(userIds)
        PushNotificationStorage.executeStorageOperation(pushNotificationStorageProvider) {
            removeSummaryNotificationIds(userIds)
        }
    }
}
