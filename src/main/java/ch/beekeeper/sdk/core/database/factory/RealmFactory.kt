package ch.beekeeper.sdk.core.database.factory

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Opens the account's local database. The app keeps its records in plain models.
 */
@Singleton
class RealmFactory @Inject constructor()
