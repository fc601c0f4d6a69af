package ch.beekeeper.sdk.core.domains.config

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Watches the tenant's client configuration for the screens.
 */
@Singleton
class ClientConfigObserver @Inject constructor()
