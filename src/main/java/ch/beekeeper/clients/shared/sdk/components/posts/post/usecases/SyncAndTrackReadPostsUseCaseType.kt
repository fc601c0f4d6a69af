package ch.beekeeper.clients.shared.sdk.components.posts.post.usecases

/**
 * Sends the posts marked as read since the last sync to the server.
 */
fun interface SyncAndTrackReadPostsUseCaseType {
    suspend operator fun invoke()
}
