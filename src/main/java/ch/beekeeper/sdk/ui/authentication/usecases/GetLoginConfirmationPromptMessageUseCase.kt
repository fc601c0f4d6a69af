package ch.beekeeper.sdk.ui.authentication.usecases

import javax.inject.Inject

/**
 * The message that confirms a sign-in. Given to every screen; sign-in is not part of this app.
 */
class GetLoginConfirmationPromptMessageUseCase @Inject constructor()
