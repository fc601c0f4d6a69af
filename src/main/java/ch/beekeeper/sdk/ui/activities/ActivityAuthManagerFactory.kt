package ch.beekeeper.sdk.ui.activities

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Makes the sign-in managers of activities. Sign-in is not part of this app.
 */
@Singleton
class ActivityAuthManagerFactory @Inject constructor()
