package ch.beekeeper.sdk.ui.utils.intent

import javax.inject.Inject

/**
 * Handles an intent that reaches the app while no account is signed in. The intent handler is
 * given it; nothing hands it an intent yet.
 */
class NotAuthenticatedIntentHandler @Inject constructor()
