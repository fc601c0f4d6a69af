/*
 * The post id comes in as an argument. onCreate asks a PostController for the streams the post may
 * move to and stores them in Compose state; StreamList shows a progress bar until they arrive.
 * Picking a stream calls movePost through bindBlocking on the hosting activity, then sets
 * RESULT_OK and finishes. Errors from either call go to errorHandler.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ch.beekeeper.sdk.core.analytics.domains.streams.StreamsAnalytics
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.controllers.PostController
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindBlocking
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import javax.inject.Inject

/**
 * The streams a post may move to; the one picked gets the post, and the screen closes.
 */
class MovePostStreamSelectorFragment : BaseComposeFragment() {

    @Inject
    lateinit var streamsAnalytics: StreamsAnalytics

    private val postId: Int by bindArgument(ARG_POST_ID)

    /**
     * Created on first use and owned by destroyer, so it ends in onDestroy together with the
     * subscriptions.
     */
    private val postController by lazy { destroyer.own(PostController(requireContext())) }

    /**
     * null until the move targets arrive; if loading fails it stays null and the progress bar
     * remains.
     */
    private var streams by mutableStateOf<List<StreamRealmModel>?>(null)

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override val content: @Composable () -> Unit = { StreamList(streams, ::moveTo) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postController.getMoveTargets(postId)
            .subscribe({ streams = it }, errorHandler::handle)
            .ownedBy(destroyer)
    }

    private fun moveTo(stream: StreamRealmModel) {
        postController.movePost(postId, stream.id)
            .bindBlocking(requireActivity() as BaseActivity)
            .subscribe({
                // The intent carries no extras; RESULT_OK alone reports that the move succeeded.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }, errorHandler::handle)
            .ownedBy(destroyer)
    }

    class Builder(postId: Int) : FragmentBuilder<MovePostStreamSelectorFragment> {
        /**
         * Stores the post id under ARG_POST_ID for the postId delegate to read back.
         */
        private val arguments = Bundle().apply { putInt(ARG_POST_ID, postId) }

        override fun build() = MovePostStreamSelectorFragment().also { it.arguments = arguments }
    }

    private companion object {
        const val ARG_POST_ID = "ch.beekeeper.sdk.ui.fragments.MovePostStreamSelectorFragment.postId"
    }
}
