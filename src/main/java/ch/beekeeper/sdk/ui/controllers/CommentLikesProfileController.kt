/*
 * Pages through the profiles that liked a comment. Each list it returns asks the comment
 * repository for one offset and limit at a time and is destroyed with the controller.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.data.ListData
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel

class CommentLikesProfileController(context: Context) : BaseController(context) {

    private val commentRepository = component.commentRepositoryProvider.get()

    /**
     * The profiles who liked the comment.
     */
    fun getCommentLikes(commentId: Int): ListData<ProfileRealmModel> =
        destroyer.own(ListData { offset, limit -> commentRepository.getCommentLikes(commentId, offset, limit) })
}
