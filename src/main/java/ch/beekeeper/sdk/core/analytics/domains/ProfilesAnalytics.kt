package ch.beekeeper.sdk.core.analytics.domains

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The profile screens' events. No screen tracks one yet.
 */
@Singleton
class ProfilesAnalytics @Inject constructor()
