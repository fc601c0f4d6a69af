package ch.beekeeper.sdk.core.domains.streams.posts

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PostRepository @Inject constructor(private val client: BeekeeperClient) {

    /** Posts read since the last sync. */
    private val readPostIds = linkedSetOf<Int>()

    fun getPost(postId: Int): Single<PostRealmModel> = client.get("posts/$postId")

    fun deletePost(postId: Int): Completable = client.delete("posts/$postId")

    /**
     * Moves the post to the stream [streamId]; the moved post comes back.
     */
    fun movePost(postId: Int, streamId: Int): Single<PostRealmModel> =
        client.put("posts/$postId/stream", mapOf("stream_id" to streamId))

    /**
     * Copies the post into each of the streams [streamIds]; the copies come back.
     */
    fun duplicatePost(postId: Int, streamIds: List<Int>): Single<List<PostRealmModel>> =
        client.post("posts/$postId/duplicates", mapOf("stream_ids" to streamIds))

    /**
     * Sets the signed-in user's reaction to the post (null removes it); the server's post comes
     * back.
     */
    fun setReaction(postId: Int, reaction: String?): Single<PostRealmModel> =
        client.put("posts/$postId/reaction", mapOf("reaction" to reaction))

    /**
     * The profiles who gave the post [reaction], a page at a time.
     */
    fun getReactionProfiles(postId: Int, reaction: String, offset: Int, limit: Int): Single<List<ProfileRealmModel>> =
        client.get("posts/$postId/reactions", mapOf("reaction" to reaction, "offset" to offset, "limit" to limit))

    @Synchronized
    fun markAsRead(postId: Int) {
        readPostIds += postId
    }

    /**
     * Tells the server which posts were read; those it took are forgotten, the rest wait for the
     * next sync.
     */
    fun syncReadPosts(): Completable = Completable.defer {
        val ids = synchronized(this) { readPostIds.toList() }
        if (ids.isEmpty()) return@defer Completable.complete()
        client.post<JsonObject>("posts/read", mapOf("post_ids" to ids))
            .doOnSuccess { synchronized(this) { readPostIds.removeAll(ids.toSet()) } }
            .ignoreElement()
    }
}
