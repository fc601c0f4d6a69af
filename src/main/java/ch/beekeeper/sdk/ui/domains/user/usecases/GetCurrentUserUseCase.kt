/*
 * Loads the current user on the given dispatcher and wraps the outcome in a Result.
 */
package ch.beekeeper.sdk.ui.domains.user.usecases

import ch.beekeeper.clients.shared.sdk.components.config.models.CurrentUser
import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.domains.user.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

class GetCurrentUserUseCase @Inject constructor(
    private val userRepository: UserRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Result<CurrentUser>>(dispatcher) {

    override suspend fun buildUseCase(): Result<CurrentUser> = suspendRunCatching {
        // await suspends until the Single succeeds, or throws the Single's error.
        userRepository.getCurrentUser().await()
    }
}
