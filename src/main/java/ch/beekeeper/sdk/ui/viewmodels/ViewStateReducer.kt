package ch.beekeeper.sdk.ui.viewmodels

/**
 * Makes a screen's next view state from the current one and a part that changed.
 */
interface ViewStateReducer<VS, PVS> {
    fun reduce(state: VS, partialState: PVS): VS
}
