/*
 * Shows a full-screen bottom sheet where the user picks target streams to duplicate a post into.
 * onCreate loads the post by id through GetPostUseCase, maps it to a domain model and hands it,
 * with the source stream id, to PostDuplicateViewModel. If no post comes back, it logs and
 * dismisses. Once the view exists, the fragment copies the view model's state into a
 * Compose-observed viewState and routes its events to handleSharedEvent. The composable content
 * reads that state and sends clicks back to the view model, and a failed duplication or stream
 * fetch opens an error dialog whose buttons retry or cancel.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.duplicate

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.clients.shared.sdk.components.network.RemoteProcessState
import ch.beekeeper.clients.shared.sdk.components.posts.duplicate.PostDuplicateViewModel
import ch.beekeeper.clients.shared.sdk.components.posts.duplicate.view.PostDuplicateViewEvent
import ch.beekeeper.clients.shared.sdk.components.posts.duplicate.view.PostDuplicateViewState
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.domains.streams.mappers.toDomainModel
import ch.beekeeper.sdk.core.utils.extensions.logError
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.dialog.DuplicatePostErrorDialogConfig
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.GetPostUseCase
import ch.beekeeper.sdk.ui.fragments.DialogFragmentBuilder
import ch.beekeeper.sdk.ui.fragments.ViewModelFactoryProvider
import ch.beekeeper.sdk.ui.fragments.bottomsheet.BaseFullScreenBottomSheetDialogFragment
import ch.beekeeper.sdk.ui.fragments.showSnackbar
import ch.beekeeper.sdk.ui.theme.compose.UserSessionCredentials
import ch.beekeeper.sdk.ui.utils.compose.toImmutableWrapper
import ch.beekeeper.sdk.ui.utils.extensions.awaitResult
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import kotlinx.coroutines.launch
import javax.inject.Inject

class DuplicatePostStreamSelectorFragment : BaseFullScreenBottomSheetDialogFragment(), ViewModelFactoryProvider {

    /**
     * Filled by inject() through the UI fragment subcomponent, and exposed as the
     * ViewModelFactoryProvider member.
     */
    @Inject
    override lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var getPostUseCase: GetPostUseCase

    @Inject
    lateinit var userSession: UserSession

    override val useModernStyle get() = false

    /**
     * Both values are read from the Bundle that Builder fills, so the fragment must be created
     * with those same argument keys.
     */
    private val postId by bindArgument<Int>(ARG_POST_ID)
    private val streamId by bindArgument<Int>(ARG_STREAM_ID)

    private val viewModel: PostDuplicateViewModel by bindInjectableViewModel()

    /**
     * Held in Compose mutable state so that each assignment in collectState recomposes content. It
     * holds a default PostDuplicateViewState until the first emission arrives.
     */
    private var viewState by mutableStateOf(PostDuplicateViewState())

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in the fragment's scope, not the view's, so loading can start before any view
        // exists. A failed use case result and a missing post both end up as null through
        // getOrNull.
        lifecycleScope.launch {
            val postModel = getPostUseCase(GetPostUseCase.Params(postId)).awaitResult()
                .getOrNull()
                ?.toDomainModel()
            if (postModel != null) {
                // initialize must come before initialLoad, and the source stream id is passed as a
                // string.
                viewModel.initialize(postModel, streamId.toString())
                viewModel.initialLoad()
            } else {
                logError("Failed to load DuplicatePostStreamSelectorFragment! Post cannot be found in cache.")
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors use viewLifecycleOwner, so they stop when the view is destroyed and
        // start again with each new view.
        collectState()
        subscribeToEvents()
    }

    override val content = @Composable {
        // Wrapping the callbacks in remember keeps the same lambda instances across
        // recompositions, so contentBody does not receive new parameters each time.
        val onTargetStreamChecked: (StreamUIModel) -> Unit = remember {
            { stream -> viewModel.onTargetStreamChecked(stream) }
        }

        val onCloseClick: () -> Unit = remember { { viewModel.cancel() } }

        val onDoneClick: () -> Unit = remember { { onConfirmDuplicatePostButtonClicked() } }

        // Each derived value is recomputed only when its remember keys change. For example,
        // targetStreams is rebuilt only when allStreams.data changes, not on every state emission.
        val targetStreams = remember(viewState.allStreams.data) { viewState.getTargetStreams() }
        val postButtonEnabled = remember(viewState.postButtonEnabled) { viewState.isPostDuplicationEnabled }
        val isInProgress = remember(viewState.fetchingStreams, viewState.postDuplication) { viewState.isInProgress }

        // Makes the injected session's credentials available to the content tree.
        UserSessionCredentials(userSession.userCredentials.toImmutableWrapper()) {
            contentBody(
                listItems = targetStreams,
                isInProgress = isInProgress,
                postButtonEnabled = postButtonEnabled,
                onTargetStreamChecked = onTargetStreamChecked,
                onCloseClick = onCloseClick,
                onDoneClick = onDoneClick,
            )
        }
    }

    private fun collectState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { viewState ->
                this@DuplicatePostStreamSelectorFragment.viewState = viewState
                handleNewState()
            }
        }
    }

    private fun subscribeToEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event -> handleSharedEvent(event) }
        }
    }

    /**
     * Only PostDuplicated is handled here, by showing a snackbar. Every other event goes to the
     * base class.
     */
    override fun handleSharedEvent(event: ViewEvent) {
        when (event) {
            is PostDuplicateViewEvent.PostDuplicated -> showSnackbar(getString(R.string.message_post_duplicated))
            else -> super.handleSharedEvent(event)
        }
    }

    /**
     * Runs after every emission, and the two checks are independent. If both processes are FAILED,
     * both dialog methods run, with the duplication dialog first.
     */
    private fun handleNewState() {
        if (viewState.postDuplication.data == RemoteProcessState.FAILED) {
            showErrorPostDuplicateDialog()
        }
        if (viewState.fetchingStreams.data == RemoteProcessState.FAILED) {
            showErrorFetchStreamsDialog()
        }
    }

    /**
     * Shared by the Done button and the retry button of the duplication error dialog.
     */
    private fun onConfirmDuplicatePostButtonClicked() =
        viewModel.duplicatePost()

    private fun showErrorPostDuplicateDialog() {
        updateDialogState(
            dialogConfig = DuplicatePostErrorDialogConfig.create(
                titleLocalizable = StringResLocalizable(R.string.duplicate_post_error_alert_title),
                messageLocalizable = StringResLocalizable(R.string.duplicate_post_error_alert_message),
            ),
            actionListener = DuplicatePostErrorDialogConfig.getActionListener(
                this,
                onPositiveButtonClicked = ::onConfirmDuplicatePostButtonClicked,
                onNegativeButtonClicked = { viewModel.cancel() },
            )
        )
    }

    private fun showErrorFetchStreamsDialog() {
        // The positive button reruns initialLoad in a coroutine on the fragment's scope, and the
        // negative button cancels through the view model.
        updateDialogState(
            DuplicatePostErrorDialogConfig.create(
                titleLocalizable = StringResLocalizable(R.string.fetch_streams_error_alert_title),
                messageLocalizable = StringResLocalizable(R.string.fetch_streams_error_alert_message)
            ),
            DuplicatePostErrorDialogConfig.getActionListener(
                this,
                onPositiveButtonClicked = { lifecycleScope.launch { viewModel.initialLoad() } },
                onNegativeButtonClicked = { viewModel.cancel() },
            )
        )
    }

    /**
     * Puts both ids into one Bundle at construction. build assigns that same Bundle to each
     * fragment it creates.
     */
    class Builder(
        postId: Int,
        streamId: Int,
    ) : DialogFragmentBuilder<DuplicatePostStreamSelectorFragment> {

        override val fragmentTag = FRAGMENT_TAG

        private val arguments = Bundle()

        init {
            arguments.putInt(ARG_POST_ID, postId)
            arguments.putInt(ARG_STREAM_ID, streamId)
        }

        override fun build(): DuplicatePostStreamSelectorFragment {
            return DuplicatePostStreamSelectorFragment().apply {
                this.arguments = this@Builder.arguments
            }
        }
    }

    companion object {
        /**
         * These keys only need to match between Builder and bindArgument.
         */
        private const val ARG_POST_ID = "ch.beekeeper.sdk.ui.activities.MovePostStreamSelectorFragment.postId"
        private const val ARG_STREAM_ID = "ch.beekeeper.sdk.ui.activities.MovePostStreamSelectorFragment.streamId"

        /**
         * Exposed through fragmentTag.
         */
        private const val FRAGMENT_TAG = "DuplicatePostStreamSelectorFragment"
    }

}
