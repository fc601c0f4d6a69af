package ch.beekeeper.clients.shared.sdk.components.posts.post.usecases

/**
 * Notes that the user has read a post; the server learns it at the next sync.
 */
fun interface MarkPostAsReadUseCaseType {
    suspend operator fun invoke(postId: String)
}
