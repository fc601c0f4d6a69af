/*
 * Keeps the streams a new post goes to as chips, held in Compose state so the view redraws on
 * every change. The chip for the starting stream is fetched once with streamDisabled set. The
 * selection sheet returns the whole new list as a fragment result, which replaces the chips, and
 * removing a chip filters it out. The list survives re-creation through saved state, which
 * onCreate checks before fetching, and selectedStreamIds is what a host reads to learn the
 * targets.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.controllers.StreamController
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple.SelectMultipleStreamsFragment
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple.SelectedStreamResult
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.views.PostChips
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.views.PostStreamsComponent
import ch.beekeeper.sdk.ui.fragments.BaseComposeFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import javax.inject.Inject

/**
 * A new post in a stream: the streams it goes to, that stream first (it stays), then those the
 * user adds with the selection sheet and may remove again.
 */
class PostEditorFragment : BaseComposeFragment() {

    @Inject
    lateinit var profileService: ProfileServiceProvider

    private val streamId: Int by bindArgument(ARG_STREAM_ID)

    private val streamController by lazy { destroyer.own(StreamController(requireContext())) }

    /**
     * Hidden and empty until the starting stream or a saved list is in.
     */
    private var chips by mutableStateOf(PostChips(visible = false, data = emptyList()))

    /**
     * The streams the post goes to.
     */
    val selectedStreamIds: List<Int>
        get() = chips.data.map { it.streamId }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override val content: @Composable () -> Unit = {
        PostStreamsComponent(chips = chips, onAddNewStream = ::showStreamSelection, onRemoveStream = ::removeStream)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result replaces the whole list rather than adding to it, so the sheet must return
        // every chosen stream, the starting one included.
        childFragmentManager.setFragmentResultListener(SelectMultipleStreamsFragment.FRAGMENT_REQUEST_KEY, this) { _, result ->
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val streams = result.getSerializable(SelectMultipleStreamsFragment.FRAGMENT_RESULT_KEY_SELECTED_STREAMS)
                as List<SelectedStreamResult>
            chips = chips.copy(data = streams)
        }
        // Saved chips take precedence over a fresh fetch, so streams the user added or removed
        // survive re-creation; the fetch runs only when nothing was saved.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val savedStreams = savedInstanceState?.getSerializable(STATE_STREAMS) as List<SelectedStreamResult>?
        if (savedStreams != null) {
            chips = PostChips(visible = true, data = savedStreams)
            return
        }
        streamController.getStream(streamId)
            .subscribe({ stream ->
                val chip = SelectedStreamResult(stream.id, stream.name, stream.iconUrl, streamDisabled = true)
                chips = PostChips(visible = true, data = listOf(chip))
            }, errorHandler::handle)
            .ownedBy(destroyer)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Chips are saved only once they are visible, so a fetch still pending at save time is
        // simply run again on re-creation. They are copied into an ArrayList because a bundle
        // needs a Serializable.
        if (chips.visible) outState.putSerializable(STATE_STREAMS, ArrayList(chips.data))
    }

    private fun showStreamSelection() {
        // The sheet gets the starting stream id and the ids already chosen.
        val builder = SelectMultipleStreamsFragment.Builder(streamId, selectedStreamIds.toSet())
        builder.build().show(childFragmentManager, builder.fragmentTag)
    }

    private fun removeStream(streamId: Int) {
        // Removes every chip with that id; an unknown id leaves the list unchanged.
        chips = chips.copy(data = chips.data.filterNot { it.streamId == streamId })
    }

    class Builder(streamId: Int) : FragmentBuilder<PostEditorFragment> {
        private val arguments = Bundle().apply { putInt(ARG_STREAM_ID, streamId) }

        override fun build() = PostEditorFragment().also { it.arguments = arguments }
    }

    private companion object {
        const val ARG_STREAM_ID = "ch.beekeeper.sdk.ui.domains.streams.posts.editor.PostEditorFragment.streamId"
        const val STATE_STREAMS = "streams"
    }
}
