package ch.beekeeper.sdk.ui.webviews.actions

import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeAction
import ch.beekeeper.sdk.ui.webviews.BridgeEvent
import javax.inject.Inject

/**
 * Finds the screen's event for an action a page sent through the bridge; null for an action the
 * app doesn't know.
 */
class BridgeActionsResolver @Inject constructor() {

    fun resolve(action: BridgeAction): BridgeEvent? = when (action.name) {
        SET_TITLE -> action.params[TITLE]?.let { BridgeEvent.TitleChangeEvent(it) }
        CLOSE -> BridgeEvent.CloseEvent
        else -> null
    }

    private companion object {
        const val SET_TITLE = "setTitle"
        const val TITLE = "title"
        const val CLOSE = "close"
    }
}
