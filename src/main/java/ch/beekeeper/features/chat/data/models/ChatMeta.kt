package ch.beekeeper.features.chat.data.models

/**
 * A chat as the signed-in user sees it: whether they muted it and are one of its admins.
 */
data class ChatMeta(
    val chatType: ChatType,
    val isMuted: Boolean,
    val isAdmin: Boolean,
)
