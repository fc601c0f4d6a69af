/*
 * Reads streams and their posts from the tenant through BeekeeperClient, one Single per request,
 * with nothing cached. Posts come a page at a time by offset and limit, the shape ListData's
 * loadPage takes.
 */
package ch.beekeeper.sdk.core.domains.streams

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StreamRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * Fetches one stream by id, with its reaction and comment settings.
     */
    fun getStream(streamId: Int): Single<StreamRealmModel> = client.get("streams/$streamId")

    /**
     * The streams the signed-in user may post in.
     */
    fun getPostableStreams(): Single<List<StreamRealmModel>> = client.get("streams", mapOf("can_post" to true))

    /**
     * The stream's posts, newest first.
     */
    fun getPosts(streamId: Int, offset: Int, limit: Int): Single<List<PostRealmModel>> =
        client.get("streams/$streamId/posts", mapOf("offset" to offset, "limit" to limit))
}
