/*
 * Sends stream and post events through the Itly tracking plan.
 */
package ch.beekeeper.sdk.core.analytics.domains.streams

import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import ly.iterative.itly.Itly
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The analytics events of streams and posts.
 */
@Singleton
class StreamsAnalytics @Inject constructor() {

    fun trackCommentCreated(comment: CommentRealmModel, streamId: Int) {
        // containsImage is true whenever the comment has any media, whatever its kind.
        Itly.commentCreated(streamId = streamId, containsImage = comment.media != null)
    }
}
