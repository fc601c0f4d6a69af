/*
 * Fetches the tenant's client configuration, stores it as JSON text in UserPreferences, then drops
 * the cached feature flags. Any failure comes back in the returned Result instead of being thrown.
 */
package ch.beekeeper.sdk.core.domains.config.usecases

import ch.beekeeper.sdk.core.domains.config.ClientConfigRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.usecases.SuspendUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * Fetches the tenant's client configuration and keeps it, so the feature flags follow it.
 */
class StoreClientConfigUseCase @Inject constructor(
    private val clientConfigRepository: ClientConfigRepository,
    private val userPreferences: UserPreferences,
    private val featureFlags: FeatureFlags,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Result<Unit>>(dispatcher) {

    override suspend fun buildUseCase(): Result<Unit> = suspendRunCatching {
        // If the request fails, nothing is stored and the cache is not cleared. Clearing only
        // after storing means the cache is dropped only once the new JSON is in place.
        userPreferences.clientConfig = clientConfigRepository.getClientConfig().await().toString()
        featureFlags.clearCachedFlags()
    }
}
