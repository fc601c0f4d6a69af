package ch.beekeeper.clients.shared.sdk.components.bridge

/**
 * Runs the actions that tenant pages send through the web views' bridge.
 */
interface BridgeActionProcessorType
