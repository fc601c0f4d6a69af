/*
 * Wraps the repository's single-post lookup as a use case that takes the post's id inside a
 * parameters object.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases

import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.posts.PostRepository
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

class GetPostUseCase @Inject constructor(
    private val postRepository: PostRepository,
) : SingleParamsUseCase<GetPostUseCase.Params, PostRealmModel>() {

    /**
     * Returns the repository's Single as it is, with no mapping or scheduling added here.
     */
    override fun buildUseCase(params: Params): Single<PostRealmModel> = postRepository.getPost(params.postId)

    data class Params(val postId: Int)
}
