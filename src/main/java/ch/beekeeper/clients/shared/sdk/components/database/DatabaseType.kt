/*
 * Pairs a SQLDelight schema with its file name and encryption need; the two preset instances are
 * built lazily on first access.
 */
package ch.beekeeper.clients.shared.sdk.components.database

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlSchema

data class DatabaseType(
    val databaseFileName: String,
    val schema: SqlSchema<QueryResult.Value<Unit>>,
    val requiresEncryption: Boolean = false,
) {

    companion object {

        // Created on first access
        val DEFAULT: DatabaseType by lazy {
            // This is the only preset that asks for encryption; the other preset keeps the false
            // default.
            DatabaseType(DEFAULT_DB_NAME, SharedDatabase.Schema, requiresEncryption = true)
        }
        val VERSION_UPGRADE_ACTIONS: DatabaseType by lazy {
            DatabaseType(VERSION_UPGRADE_ACTIONS_DB_NAME, VersionUpgradeActionsDatabase.Schema)
        }

        const val DEFAULT_DB_NAME: String = "shared.db"
        const val VERSION_UPGRADE_ACTIONS_DB_NAME: String = "version-upgrade-actions.db"
    }
}
