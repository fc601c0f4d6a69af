/*
 * Checks two shared components under Robolectric: the database registry's file names, schemas and
 * encryption flags, and the inbox sync monitor's initial state and how it follows an update.
 */
package ch.beekeeper.clients.shared.sdk.components

import ch.beekeeper.clients.shared.sdk.components.chats.InboxSyncMonitor
import ch.beekeeper.clients.shared.sdk.components.chats.InboxSyncMonitorType.SyncState
import ch.beekeeper.clients.shared.sdk.components.database.DatabaseType
import ch.beekeeper.clients.shared.sdk.components.database.SharedDatabase
import ch.beekeeper.clients.shared.sdk.components.database.VersionUpgradeActionsDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedComponentsTest {

    @Test
    fun databaseRegistryNamesTheTwoDatabases() {
        // Compares against a newly built DatabaseType, so this passes only if its equality covers
        // file name, schema and encryption flag rather than identity.
        assertEquals(DatabaseType("shared.db", SharedDatabase.Schema, requiresEncryption = true), DatabaseType.DEFAULT)
        assertEquals("version-upgrade-actions.db", DatabaseType.VERSION_UPGRADE_ACTIONS.databaseFileName)
        assertEquals(VersionUpgradeActionsDatabase.Schema, DatabaseType.VERSION_UPGRADE_ACTIONS.schema)
        // Of the two databases, only the default one is expected to need encryption.
        assertFalse(DatabaseType.VERSION_UPGRADE_ACTIONS.requiresEncryption)
    }

    @Test
    fun inboxSyncMonitorStartsOutOfSyncAndFollowsUpdates() = runBlocking {
        val monitor = InboxSyncMonitor()
        assertEquals(SyncState.OUT_OF_SYNC, monitor.state)

        monitor.updateSyncState(SyncState.IN_SYNC)

        assertEquals(SyncState.IN_SYNC, monitor.state)
        // first() collects a single value, and after the update it must be IN_SYNC, so a new
        // collector is expected to see the latest state rather than the initial one.
        assertEquals(SyncState.IN_SYNC, monitor.stateChanges.first())
    }
}
