package ch.beekeeper.clients.shared.sdk.components.bridge

/**
 * Reads the messages that tenant pages send through the web views' bridge: a JSON object whose
 * "action" names what the page asks for, its other values being the action's parameters, such as
 * `{"action": "setTitle", "title": "Settings"}`.
 */
interface BridgeActionProcessorType {

    /**
     * The action [message] asks for; null when it names none.
     */
    fun process(message: String): BridgeAction?
}

data class BridgeAction(val name: String, val params: Map<String, String>)
