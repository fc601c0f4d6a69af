package ch.beekeeper.sdk.core.analytics.domains

import javax.inject.Inject

/**
 * The stream picker's analytics; the tracking plan has no stream picker event yet.
 */
class StreamPickerAnalytics @Inject constructor()
