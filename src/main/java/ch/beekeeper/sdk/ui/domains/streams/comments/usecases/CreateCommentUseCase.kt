/*
 * Creates a comment on a post through the repository and emits the new comment's id. The
 * repository receives the post id, text and optional media; on success the created comment is
 * reported to analytics along with the stream id, and only then mapped to its id.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.usecases

import ch.beekeeper.sdk.core.analytics.domains.streams.StreamsAnalytics
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

class CreateCommentUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val streamsAnalytics: StreamsAnalytics
) : SingleParamsUseCase<CreateCommentUseCase.Params, Int>() {

    override fun buildUseCase(params: Params): Single<Int> =
        commentRepository
            .createComment(
                postId = params.postId,
                text = params.text,
                media = params.media
            )
            .doOnSuccess {
                streamsAnalytics.trackCommentCreated(
                    comment = it,
                    streamId = params.streamId
                )
            }
            .map { it.id }

    /**
     * streamId is used only for analytics, since the repository call needs just postId, text and
     * media; media may be null for a text-only comment.
     */
    data class Params(
        val postId: Int,
        val streamId: Int,
        val text: String,
        val media: MediumRealmModel?
    )

}
