package ch.beekeeper.features.chat.ui.chat.utils

import javax.inject.Inject

/**
 * Keeps which message a chat's user is answering.
 */
class ReplyingStateManager @Inject constructor()
