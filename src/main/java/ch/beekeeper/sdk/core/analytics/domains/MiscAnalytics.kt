package ch.beekeeper.sdk.core.analytics.domains

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Events of no single domain. No screen tracks one yet.
 */
@Singleton
class MiscAnalytics @Inject constructor()
