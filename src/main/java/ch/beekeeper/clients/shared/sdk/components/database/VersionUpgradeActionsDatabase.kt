/*
 * Defines version 1 of the SQLDelight schema for recording upgrade actions. Each action is stored
 * under its name, together with an integer app version.
 */
package ch.beekeeper.clients.shared.sdk.components.database

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/**
 * The database of the actions already run after an app upgrade ("version-upgrade-actions.db").
 */
interface VersionUpgradeActionsDatabase {

    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // Because name is the primary key, each action has at most one row. IF NOT EXISTS
            // keeps create from failing when the table is already there.
            driver.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS version_upgrade_action (
                    name TEXT NOT NULL PRIMARY KEY,
                    app_version INTEGER NOT NULL
                )
                """.trimIndent(),
                0,
            )
            return QueryResult.Unit
        }

        /**
         * With a single schema version there is nothing to migrate, so this returns at once.
         */
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
