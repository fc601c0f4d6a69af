package ch.beekeeper.sdk.ui.viewmodels

/**
 * Makes the next view state from the current one and a partial state.
 */
interface ViewStateReducer<VS, PVS> {
    fun reduce(state: VS, partialState: PVS): VS
}
