package ch.beekeeper.sdk.core.config

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's build configuration.
 */
@Singleton
class BeekeeperConfig @Inject constructor()
