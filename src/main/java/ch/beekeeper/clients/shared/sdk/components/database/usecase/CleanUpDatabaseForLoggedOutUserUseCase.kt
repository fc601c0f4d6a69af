/*
 * Deletes a signed-out user's drafts from the shared database. driver() reopens the connection if
 * it was closed.
 */
package ch.beekeeper.clients.shared.sdk.components.database.usecase

import ch.beekeeper.clients.shared.sdk.components.database.SharedDatabaseConnection
import javax.inject.Inject

class CleanUpDatabaseForLoggedOutUserUseCase @Inject constructor(
    private val database: SharedDatabaseConnection,
) : CleanUpDatabaseForLoggedOutUserUseCaseType {

    override suspend fun invoke(userId: String) {
        // The user id is bound as parameter 0, not written into the SQL. Other users' drafts
        // remain.
        database.driver().execute(null, "DELETE FROM message_draft WHERE user_id = ?", 1) {
            bindString(0, userId)
        }
    }
}
