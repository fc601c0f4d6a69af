package ch.beekeeper.sdk.ui.authentication.usecases

import javax.inject.Inject

/**
 * Signs the account out. Given to every screen; sign-in and sign-out are not part of this app.
 */
class LogOutAccountUseCase @Inject constructor()
