package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation

/**
 * The translations by their message's stanza id.
 */
fun List<MessageTranslation>.toTranslationMap(): Map<String, MessageTranslation> = associateBy { it.stanzaId }
