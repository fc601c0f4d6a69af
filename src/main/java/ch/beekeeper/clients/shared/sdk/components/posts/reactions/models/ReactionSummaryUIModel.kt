package ch.beekeeper.clients.shared.sdk.components.posts.reactions.models

/**
 * A reaction with its display [name] and how many gave it.
 */
data class ReactionSummaryUIModel(
    val count: Int,
    val reaction: Reaction,
    val name: String,
)
