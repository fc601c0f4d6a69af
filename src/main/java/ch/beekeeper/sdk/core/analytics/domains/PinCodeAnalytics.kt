package ch.beekeeper.sdk.core.analytics.domains

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The pin-code screens' events. No screen tracks one yet.
 */
@Singleton
class PinCodeAnalytics @Inject constructor()
