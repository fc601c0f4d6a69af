package ch.beekeeper.clients.shared.sdk

/**
 * A one-off event a shared view model sends to its screen.
 */
interface ViewEvent {

    /**
     * The screen is done and closes.
     */
    data object Close : ViewEvent
}
