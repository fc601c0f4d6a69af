package ch.beekeeper.clients.shared.sdk.components.database.usecase

import ch.beekeeper.clients.shared.sdk.components.database.SharedDatabaseConnection
import javax.inject.Inject

/**
 * The shared database keeps each user's rows apart, so a switch keeps them; it closes the
 * connection opened for the user who leaves, and the next account's session opens it again.
 */
class CleanUpDatabaseForSwitchedUserUseCase @Inject constructor(
    private val database: SharedDatabaseConnection,
) : CleanUpDatabaseForSwitchedUserUseCaseType {

    override suspend fun invoke() {
        database.close()
    }
}
