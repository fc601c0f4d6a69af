package ch.beekeeper.sdk.core.analytics.domains.streams

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The analytics events of streams and posts.
 */
@Singleton
class StreamsAnalytics @Inject constructor()
