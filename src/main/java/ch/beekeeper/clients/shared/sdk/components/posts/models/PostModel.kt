package ch.beekeeper.clients.shared.sdk.components.posts.models

/**
 * A post, as the shared view models know it.
 */
data class PostModel(val id: String)
