/*
 * Combines the post, stream, comment and reaction sources into calls for a post screen.
 * getPostDetails loads the post first, then its stream and comments together, and fails as a whole
 * if any of the three fails. getMoveTargets drops the post's current stream: a post in stream 3
 * with postable streams 1, 3 and 5 gives 1 and 5. Every call except movePost delivers on the main
 * thread.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A post with its stream and its comments.
 */
data class PostDetails(val post: PostRealmModel, val stream: StreamRealmModel, val comments: List<CommentRealmModel>)

class PostController(context: Context) : BaseController(context) {

    /**
     * Each repository is taken from its provider once, when the controller is built, and reused
     * for every call.
     */
    private val postRepository = component.postRepositoryProvider.get()
    private val streamRepository = component.streamRepositoryProvider.get()
    private val commentRepository = component.commentRepositoryProvider.get()
    private val postReactionQueue = component.postReactionQueueProvider.get()

    /**
     * The post as the server has it now, on the main thread.
     */
    fun getPostDetails(postId: Int): Single<PostDetails> = postRepository.getPost(postId)
        .flatMap { post ->
            Single.zip(streamRepository.getStream(post.streamId), commentRepository.getComments(postId)) { stream, comments ->
                PostDetails(post, stream, comments)
            }
        }
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The streams the post may move to: those the user may post in, but its own.
     */
    fun getMoveTargets(postId: Int): Single<List<StreamRealmModel>> =
        Single.zip(postRepository.getPost(postId), streamRepository.getPostableStreams()) { post, streams ->
            streams.filter { it.id != post.streamId }
        }.observeOn(AndroidSchedulers.mainThread())

    /**
     * Only completion or failure reaches the caller; the repository's result is dropped and no
     * thread switch is applied.
     */
    fun movePost(postId: Int, streamId: Int): Completable = postRepository.movePost(postId, streamId).ignoreElement()

    /**
     * The reaction is passed on as given, null included; the returned post arrives on the main
     * thread.
     */
    fun setReaction(postId: Int, reaction: String?): Single<PostRealmModel> =
        postReactionQueue.setReaction(postId, reaction).observeOn(AndroidSchedulers.mainThread())
}
