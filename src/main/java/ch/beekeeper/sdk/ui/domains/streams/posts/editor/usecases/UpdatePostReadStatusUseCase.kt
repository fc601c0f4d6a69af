/*
 * Marks one post as read inside a list the caller already holds, with no repository call.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases

import ch.beekeeper.sdk.core.data.ListData
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * Shows the post as read in [Params.posts].
 */
class UpdatePostReadStatusUseCase @Inject constructor() : ParamsUseCase<UpdatePostReadStatusUseCase.Params, Unit>() {

    override fun buildUseCase(params: Params) {
        // Every post with a matching id becomes a copy with isRead true; the rest are returned as
        // they are, so an unknown id changes nothing.
        params.posts.replace { if (it.id == params.postId) it.copy(isRead = true) else it }
    }

    data class Params(val posts: ListData<PostRealmModel>, val postId: Int)
}
