package ch.beekeeper.clients.shared.sdk.components.posts.reactions.models

/**
 * The reactions a post can get; [key] is the server's name for it.
 */
enum class Reaction(val key: String, val emoji: String) {
    LIKE("like", "\ud83d\udc4d"),
    LOVE("love", "\u2764\ufe0f"),
    CELEBRATE("celebrate", "\ud83c\udf89"),
    FUNNY("funny", "\ud83d\ude02"),
    YOLO("yolo", "\ud83e\udd18"),
    ;

    companion object {
        fun fromKey(key: String?): Reaction? = entries.firstOrNull { it.key == key }
    }
}
