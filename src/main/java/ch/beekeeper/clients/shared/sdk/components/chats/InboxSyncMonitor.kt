/*
 * Keeps the inbox sync state in one StateFlow that starts as OUT_OF_SYNC; each update replaces the
 * value and logs it.
 */
package ch.beekeeper.clients.shared.sdk.components.chats

import ch.beekeeper.clients.shared.sdk.components.chats.InboxSyncMonitorType.SyncState
import ch.beekeeper.clients.shared.sdk.components.logging.logDebug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class InboxSyncMonitor : InboxSyncMonitorType {

    private val _stateChanges = MutableStateFlow(SyncState.OUT_OF_SYNC)

    override val stateChanges: Flow<SyncState>
        get() = _stateChanges.asStateFlow()

    override val state: SyncState
        get() = _stateChanges.value

    override fun updateSyncState(state: SyncState) {
        // Writing an equal state emits nothing new to collectors, since StateFlow drops equal
        // values, but the debug log still runs.
        _stateChanges.value = state

        logDebug(SyncTag, "Inbox sync state changed to: $state")
    }
}
