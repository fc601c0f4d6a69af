package ch.beekeeper.sdk.core.domains.streams.comments

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommentRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * The profiles who liked the comment, a page at a time.
     */
    fun getCommentLikes(commentId: Int, offset: Int, limit: Int): Single<List<ProfileRealmModel>> =
        client.get("comments/$commentId/likes", mapOf("offset" to offset, "limit" to limit))
}
