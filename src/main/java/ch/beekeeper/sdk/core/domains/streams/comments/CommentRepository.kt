/*
 * Reads and writes comments through BeekeeperClient and holds the file id of an image uploaded for
 * a comment not yet sent. Creating or updating a comment sends its text with the medium's id as
 * file_id. On success, the draft id is cleared when that comment used the draft's image.
 */
package ch.beekeeper.sdk.core.domains.streams.comments

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommentRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * The file uploaded as the image of a comment not sent yet; a comment sent with it takes it.
     */
    @Volatile
    var draftCommentImageFileId: Int? = null

    /**
     * The profiles who liked the comment, a page at a time.
     */
    fun getCommentLikes(commentId: Int, offset: Int, limit: Int): Single<List<ProfileRealmModel>> =
        client.get("comments/$commentId/likes", mapOf("offset" to offset, "limit" to limit))

    /**
     * The post's comments, oldest first.
     */
    fun getComments(postId: Int): Single<List<CommentRealmModel>> = client.get("posts/$postId/comments")

    fun getComment(commentId: Int): Single<CommentRealmModel> = client.get("comments/$commentId")

    fun createComment(postId: Int, text: String, media: MediumRealmModel?): Single<CommentRealmModel> =
        client.post<CommentRealmModel>("posts/$postId/comments", commentBody(text, media))
            .doOnSuccess { takeDraftImage(media) }

    fun updateComment(commentId: Int, text: String, media: MediumRealmModel?): Single<CommentRealmModel> =
        client.put<CommentRealmModel>("comments/$commentId", commentBody(text, media))
            .doOnSuccess { takeDraftImage(media) }

    /**
     * Clears the draft only when this comment used that very file. A different image, or none,
     * leaves the draft id for a later comment.
     */
    private fun takeDraftImage(media: MediumRealmModel?) {
        if (media != null && media.id == draftCommentImageFileId) draftCommentImageFileId = null
    }

    /**
     * A comment without media still carries the file_id key, with a null value.
     */
    private fun commentBody(text: String, media: MediumRealmModel?) = mapOf("text" to text, "file_id" to media?.id)
}
