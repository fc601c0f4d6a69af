/*
 * Shows who reacted to a post. The view model loads the post's reactions for the post id argument,
 * and the Compose screen renders them, asking the view model for a reaction's first page or for
 * more profiles as the user moves through the tabs. Load errors come back through a separate flow
 * collected in onCreate.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.views.PostReactionsScreen
import ch.beekeeper.sdk.ui.fragments.BaseComposeFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.theme.compose.UserSessionCredentials
import ch.beekeeper.sdk.ui.utils.compose.toImmutableWrapper
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Who reacted to a post: one tab per reaction.
 */
class PostReactionsFragment : BaseComposeFragment() {

    companion object {
        private const val ARG_POST_ID = "ch.beekeeper.sdk.ui.PostReactionsFragment.post_id"
    }

    /**
     * Build through this so the post id argument is set; postId reads it back.
     */
    class Builder(postId: Int) : FragmentBuilder<PostReactionsFragment> {
        private val arguments = Bundle().apply { putInt(ARG_POST_ID, postId) }

        override fun build() = PostReactionsFragment().also { it.arguments = arguments }
    }

    private val postId: Int by bindArgument(ARG_POST_ID)

    private val viewModel: PostReactionsViewModel by bindInjectableViewModel()

    override val useModernStyle: Boolean = true

    /**
     * collectAsState redraws the screen each time the view model publishes a new list, and the
     * credentials wrapper gives the images inside the session's credentials.
     */
    override val content: @Composable () -> Unit = {
        val reactions by viewModel.reactions.collectAsState()
        UserSessionCredentials(userSession.userCredentials.toImmutableWrapper()) {
            PostReactionsScreen(
                modifier = Modifier.fillMaxSize(),
                reactions = reactions,
                loadPage = viewModel::loadPage,
                loadMore = viewModel::loadMore,
            )
        }
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize ignores an id it already has, so creating the fragment again over the same
        // view model does not reload.
        viewModel.initialize(postId)
        lifecycleScope.launch {
            // filterNotNull skips the initial null, and a StateFlow does not repeat an equal
            // value, so the same error object is handled once.
            viewModel.loadError.filterNotNull().collect { errorHandler.handle(it) }
        }
    }
}
