/*
 * Lists the profiles that liked one comment. Builder stores the comment id in the arguments
 * Bundle, and the base class gets its controller and items through createController and
 * createItems, both backed by one lazy controller.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import ch.beekeeper.sdk.core.data.ListData
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.ui.controllers.CommentLikesProfileController
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

class StreamCommentLikesFragment : BaseProfilesFragment() {

    companion object {
        private const val ARG_COMMENT_ID = "ch.beekeeper.sdk.ui.fragments.StreamPostLikesFragment.comment_id"
    }

    class Builder(commentId: Int) : FragmentBuilder<StreamCommentLikesFragment> {

        private val arguments = Bundle()

        init {
            arguments.putInt(ARG_COMMENT_ID, commentId)
        }

        override fun build(): StreamCommentLikesFragment {
            val fragment = StreamCommentLikesFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read from the Bundle that Builder sets, so create this fragment through Builder.
     */
    private val commentId: Int by bindArgument(ARG_COMMENT_ID)

    /**
     * Built on first use with context!!, so touch it only while the fragment is attached.
     */
    private val controller: CommentLikesProfileController by lazy {
        CommentLikesProfileController(context!!)
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun createController(): CommentLikesProfileController {
        return controller
    }

    override fun createItems(): ListData<ProfileRealmModel> {
        return controller.getCommentLikes(commentId)
    }

}
