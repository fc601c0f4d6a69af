package ch.beekeeper.sdk.ui.webviews

/**
 * What a tenant page asks of the screen that shows it, through the bridge.
 */
sealed class BridgeEvent {

    data class TitleChangeEvent(val title: String) : BridgeEvent()

    data object CloseEvent : BridgeEvent()
}
