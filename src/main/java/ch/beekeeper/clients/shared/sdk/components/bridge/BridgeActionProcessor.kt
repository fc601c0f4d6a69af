/*
 * Parses a bridge message as JSON and builds a BridgeAction from it: the "action" value becomes
 * the name, and every other primitive value becomes a string parameter.
 */
package ch.beekeeper.clients.shared.sdk.components.bridge

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject

class BridgeActionProcessor @Inject constructor() : BridgeActionProcessorType {

    override fun process(message: String): BridgeAction? {
        // Text that is not valid JSON, or JSON that is not an object, gives null.
        val json = runCatching { JsonParser.parseString(message) }.getOrNull() as? JsonObject ?: return null
        // An action that is missing, null, an object or an array gives null.
        val name = json.get(ACTION)?.takeIf { it.isJsonPrimitive }?.asString ?: return null
        val params = json.entrySet()
            .filter { (key, value) -> key != ACTION && value.isJsonPrimitive }
            .associate { (key, value) -> key to value.asString }
        return BridgeAction(name, params)
    }

    private companion object {
        const val ACTION = "action"
    }
}
