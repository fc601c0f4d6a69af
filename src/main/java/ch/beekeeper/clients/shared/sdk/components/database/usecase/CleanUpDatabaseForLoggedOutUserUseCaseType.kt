package ch.beekeeper.clients.shared.sdk.components.database.usecase

/**
 * Deletes what the shared database keeps for a user who signed out.
 */
fun interface CleanUpDatabaseForLoggedOutUserUseCaseType {
    suspend operator fun invoke(userId: String)
}
