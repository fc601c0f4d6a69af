package ch.beekeeper.sdk.ui.domains.streams.utils

import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.posts.PostRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends the user's reaction changes to the server one after the other for each post, so the last
 * change the user made is the one the server keeps.
 */
@Singleton
class PostReactionQueue @Inject constructor(private val postRepository: PostRepository) {

    private val lastRequests = mutableMapOf<Int, Completable>()

    @Synchronized
    fun setReaction(postId: Int, reaction: String?): Single<PostRealmModel> {
        val previous = lastRequests[postId] ?: Completable.complete()
        val request = previous.onErrorComplete()
            .andThen(postRepository.setReaction(postId, reaction))
            .cache()
        lastRequests[postId] = request.ignoreElement()
        return request
    }
}
