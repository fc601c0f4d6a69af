package ch.beekeeper.features.chat.ui.chat.validator

import javax.inject.Inject

/**
 * Checks the length of a message being written.
 */
class MessageLengthValidator @Inject constructor()
