package ch.beekeeper.sdk.ui.utils.intent

import javax.inject.Inject

/**
 * Handles the intents that open the app. Named by its members injector only: the component
 * injects it; nothing hands it an intent yet.
 */
class IntentHandler {

    @Inject
    lateinit var notAuthenticatedIntentHandler: NotAuthenticatedIntentHandler
}
