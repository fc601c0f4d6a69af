package ch.beekeeper.features.chat.ui.chat.usecases

import javax.inject.Inject

/**
 * Looks up a chat's details for a screen; its [Provider] makes it for one chat.
 */
class ChatMetaLookupUseCase {

    class Provider @Inject constructor()
}
