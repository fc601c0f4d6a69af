package ch.beekeeper.clients.shared.sdk.components.database.usecase

/**
 * Leaves the shared database ready for the next account when the user switches accounts.
 */
fun interface CleanUpDatabaseForSwitchedUserUseCaseType {
    suspend operator fun invoke()
}
