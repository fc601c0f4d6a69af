package ch.beekeeper.features.chat.ui.mentions.viewmodels

import javax.inject.Inject

/**
 * Follows a mention being typed in a message; its [Provider] makes it for a screen.
 */
class TypingMentionChildViewModel {

    class Provider @Inject constructor()
}
