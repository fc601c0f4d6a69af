/*
 * Shows a full-screen bottom sheet where the user checks several target streams, then returns the
 * chosen streams to the caller through the fragment result API. Builder packs the original stream
 * id and the pre-selected ids into the arguments, and onCreate passes them to the view model as
 * strings before starting the first load. Once the view exists, view-model states are copied into
 * a Compose-observed field that drives the content lambda, and shared events route confirmation to
 * handleConfirmSelection. A failed stream fetch shows an error dialog whose positive button
 * reloads and whose negative button cancels.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.clients.shared.sdk.components.network.RemoteProcessState
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.SelectMultipleStreamsViewModel
import ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.view.SelectMultipleStreamsViewEvent
import ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.view.SelectMultipleStreamsViewState
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.dialog.DuplicatePostErrorDialogConfig
import ch.beekeeper.sdk.ui.fragments.DialogFragmentBuilder
import ch.beekeeper.sdk.ui.fragments.ViewModelFactoryProvider
import ch.beekeeper.sdk.ui.fragments.bottomsheet.BaseFullScreenBottomSheetDialogFragment
import ch.beekeeper.sdk.ui.theme.compose.UserSessionCredentials
import ch.beekeeper.sdk.ui.utils.compose.toImmutableWrapper
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import javax.inject.Inject
import kotlinx.coroutines.launch

class SelectMultipleStreamsFragment : BaseFullScreenBottomSheetDialogFragment(), ViewModelFactoryProvider {

    private val originalStreamId by bindArgument<Int>(ARG_ORIGINAL_STREAM_ID)
    /**
     * Typed as ArrayList because Builder stores the ids with putIntegerArrayList.
     */
    private val selectedStreamIds: ArrayList<Int> by bindArgument(ARG_SELECTED_STREAM_IDS)

    private val viewModel: SelectMultipleStreamsViewModel by bindInjectableViewModel()
    /**
     * Held in Compose state so that each assignment in collectState recomposes the content lambda.
     */
    private var viewState by mutableStateOf(SelectMultipleStreamsViewState())

    @Inject
    override lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var userSession: UserSession

    override val useModernStyle: Boolean = false

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on the fragment's own lifecycle scope rather than the view's, so loading starts
        // before any view exists, and initialize runs before initialLoad in the same coroutine.
        lifecycleScope.launch {
            // Ids become strings and are collected into a set, so selected ids [4, 7, 4] become
            // {"4", "7"}.
            viewModel.initialize(originalStreamId.toString(), selectedStreamIds.map { it.toString() }.toSet())
            viewModel.initialLoad()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectState()
        subscribeToEvents()
    }

    /**
     * The callbacks are remembered so that each recomposition passes the same lambda instances,
     * and the target streams are recomputed only when allStreams.data changes.
     */
    override val content: (@Composable () -> Unit) = {
        val onTargetStreamChecked = remember { { stream: StreamUIModel -> viewModel.onStreamChecked(stream) } }
        val onClose = remember { { dismiss() } }
        val onDoneClick = remember { { onConfirmButtonClicked() } }
        val targetStreams = remember(viewState.allStreams.data) {
            viewState.getTargetStreams()
        }

        val streamsAreLoading = remember(viewState.isInProgress()) {
            viewState.isInProgress()
        }
        val selectButtonEnabled = remember(viewState.selectButtonEnabled) {
            viewState.selectButtonEnabled.data
        }
        UserSessionCredentials(userSession.userCredentials.toImmutableWrapper()) {
            SelectMultipleStreamsContent(
                streamsAreLoading = streamsAreLoading,
                selectButtonEnabled = selectButtonEnabled,
                streams = targetStreams,
                onTargetStreamChecked = onTargetStreamChecked,
                onCloseClick = onClose,
                onDoneClick = onDoneClick
            )
        }
    }

    private fun collectState() {
        // Collection is tied to the view lifecycle, so it stops after the view is destroyed, and
        // every emitted state is also checked by handleNewState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                viewState = state
                handleNewState()
            }
        }
    }

    private fun subscribeToEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sharedEvents.collect(::handleSharedEvent)
        }
    }

    /**
     * Only ConfirmSelection is handled here, and every other event is passed to the base class.
     */
    override fun handleSharedEvent(event: ViewEvent) {
        when (event) {
            is SelectMultipleStreamsViewEvent.ConfirmSelection -> handleConfirmSelection(event.streams)
            else -> super.handleSharedEvent(event)
        }
    }

    private fun handleNewState() {
        when {
            // Each emitted state whose fetch is FAILED calls the dialog again, so repeated
            // emissions while the fetch is still failing repeat the call.
            viewState.fetchingStreams.data == RemoteProcessState.FAILED -> showErrorFetchStreamsDialog()
        }
    }

    private fun onConfirmButtonClicked() {
        // No result is produced here; the view model later emits ConfirmSelection, which
        // handleSharedEvent routes to handleConfirmSelection.
        viewModel.confirmSelection()
    }

    private fun handleConfirmSelection(streams: List<StreamUIModel>) {
        // The caller listens on FRAGMENT_REQUEST_KEY and reads the list under
        // FRAGMENT_RESULT_KEY_SELECTED_STREAMS. Ids go back from string to Int with toInt, so "12"
        // becomes 12. Names are localized against the current context, and the sheet is not
        // dismissed here.
        setFragmentResult(
            FRAGMENT_REQUEST_KEY,
            bundleOf(
                FRAGMENT_RESULT_KEY_SELECTED_STREAMS to streams.map {
                    SelectedStreamResult(
                        streamId = it.id.toInt(),
                        streamName = it.name.localize(requireContext()),
                        streamIconPath = it.iconPath,
                        streamDisabled = it.disabled
                    )
                }
            ),
        )
    }

    private fun showErrorFetchStreamsDialog() {
        val actionListener: WithDialog = DuplicatePostErrorDialogConfig.getActionListener(
            this,
            onPositiveButtonClicked = {
                // Retry loading the streams
                lifecycleScope.launch {
                    viewModel.initialLoad()
                }
            },
            onNegativeButtonClicked = {
                viewModel.cancel()
            }
        )
        updateDialogState(
            DuplicatePostErrorDialogConfig.create(
                StringResLocalizable(R.string.fetch_streams_error_alert_title),
                StringResLocalizable(R.string.fetch_streams_error_alert_message),
            ),
            actionListener
        )
    }

    /**
     * Creates the fragment with its arguments already set, which is the way the bindArgument
     * delegates above get their values.
     */
    class Builder(
        originalStreamId: Int,
        selectedStreamIds: Set<Int>
    ) : DialogFragmentBuilder<SelectMultipleStreamsFragment> {
        private val arguments = bundleOf()
        override val fragmentTag: String = FRAGMENT_TAG

        init {
            arguments.putInt(ARG_ORIGINAL_STREAM_ID, originalStreamId)
            // The set is copied into an ArrayList because a Bundle stores integer lists rather
            // than sets, and the list follows the set's iteration order.
            arguments.putIntegerArrayList(ARG_SELECTED_STREAM_IDS, ArrayList(selectedStreamIds))
        }

        override fun build(): SelectMultipleStreamsFragment {
            val dialog = SelectMultipleStreamsFragment()
            dialog.arguments = arguments
            return dialog
        }
    }

    companion object {
        const val FRAGMENT_REQUEST_KEY = "SelectMultipleStreamsFragment"
        const val FRAGMENT_RESULT_KEY_SELECTED_STREAMS = "selectedStreams"
        private const val FRAGMENT_TAG = "SelectMultipleStreamsFragment"
        /**
         * These keys are private, so within this file the arguments are written only by Builder
         * and read only through bindArgument.
         */
        private const val ARG_ORIGINAL_STREAM_ID = "ch.beekeeper.sdk.ui.activities.MovePostStreamSelectorFragment.originalStreamId"
        private const val ARG_SELECTED_STREAM_IDS = "ch.beekeeper.sdk.ui.activities.MovePostStreamSelectorFragment.selectedStreamIds"
    }
}
