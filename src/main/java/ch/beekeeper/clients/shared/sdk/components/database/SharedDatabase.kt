/*
 * Defines version 1 of the shared database's SQLDelight schema. Creating it adds one table,
 * message_draft, which holds drafts per user and chat.
 */
package ch.beekeeper.clients.shared.sdk.components.database

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/**
 * The shared database ("shared.db"): data kept per signed-in user.
 */
interface SharedDatabase {

    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // IF NOT EXISTS lets create run on a file that already has the table. The composite
            // key allows one draft per chat for each user, and reply_stanza_id may be null.
            driver.execute(
                null,
                """
                CREATE TABLE IF NOT EXISTS message_draft (
                    user_id TEXT NOT NULL,
                    chat_id TEXT NOT NULL,
                    draft TEXT NOT NULL,
                    reply_stanza_id TEXT,
                    PRIMARY KEY (user_id, chat_id)
                )
                """.trimIndent(),
                0,
            )
            return QueryResult.Unit
        }

        /**
         * Version 1 is the only version, so migrate does no work and never calls the callbacks.
         */
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
