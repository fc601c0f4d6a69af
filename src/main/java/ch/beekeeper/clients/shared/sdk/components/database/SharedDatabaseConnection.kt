package ch.beekeeper.clients.shared.sdk.components.database

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's connection to the shared database ([DatabaseType.DEFAULT]): opened on first use, and
 * again after [close].
 */
@Singleton
class SharedDatabaseConnection @Inject constructor(private val context: Context) {

    private var driver: SqlDriver? = null

    @Synchronized
    fun driver(): SqlDriver = driver ?: with(DatabaseType.DEFAULT) {
        AndroidSqliteDriver(schema, context, databaseFileName)
    }.also { driver = it }

    @Synchronized
    fun close() {
        driver?.close()
        driver = null
    }
}
