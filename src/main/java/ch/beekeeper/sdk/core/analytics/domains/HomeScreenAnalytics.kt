package ch.beekeeper.sdk.core.analytics.domains

import javax.inject.Inject

/**
 * The home screen's analytics; the tracking plan has no home screen event yet.
 */
class HomeScreenAnalytics @Inject constructor()
