/*
 * Holds the inbox sync state: read it now through state, or follow updates through stateChanges.
 */
package ch.beekeeper.clients.shared.sdk.components.chats

import kotlinx.coroutines.flow.Flow

interface InboxSyncMonitorType {

    val stateChanges: Flow<SyncState>

    val state: SyncState

    fun updateSyncState(state: SyncState)

    enum class SyncState {
        OUT_OF_SYNC,
        SYNCING,
        IN_SYNC,
    }
}
