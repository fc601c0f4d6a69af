package ch.beekeeper.sdk.core.analytics

import ly.iterative.itly.Itly
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's analytics: events go through the Itly tracking plan.
 */
@Singleton
class Analytics @Inject constructor() {

    /**
     * Forgets the signed-in user, so later events are not attributed to them.
     */
    fun reset() {
        Itly.reset()
    }
}
