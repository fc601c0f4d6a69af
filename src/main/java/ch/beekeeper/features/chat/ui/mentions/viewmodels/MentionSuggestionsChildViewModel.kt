package ch.beekeeper.features.chat.ui.mentions.viewmodels

import javax.inject.Inject

/**
 * Suggests the users to mention; its [Provider] makes it for a screen.
 */
class MentionSuggestionsChildViewModel {

    class Provider @Inject constructor()
}
