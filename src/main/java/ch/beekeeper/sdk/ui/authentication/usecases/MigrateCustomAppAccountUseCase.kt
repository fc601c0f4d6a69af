package ch.beekeeper.sdk.ui.authentication.usecases

import javax.inject.Inject

/**
 * Moves the account of a tenant's custom app build into the app's accounts; this build is not a
 * custom app, so there is nothing to move.
 */
class MigrateCustomAppAccountUseCase @Inject constructor()
