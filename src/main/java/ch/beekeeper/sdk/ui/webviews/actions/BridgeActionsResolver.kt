package ch.beekeeper.sdk.ui.webviews.actions

import javax.inject.Inject

/**
 * Finds the action that a bridge message asks for.
 */
class BridgeActionsResolver @Inject constructor()
