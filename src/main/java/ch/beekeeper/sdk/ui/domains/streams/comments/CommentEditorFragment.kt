/*
 * Reads the comment id from the arguments and asks the view model to load that comment in
 * onCreate. View listeners send text edits, image picks, image removal and save to the view model.
 * render draws each view state the view model emits, and handleEvent reacts to its one-off events.
 * Both collections are tied to viewLifecycleOwner, so they stop when the view is destroyed and
 * restart with a new view.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.customviews.CommentImageView
import ch.beekeeper.sdk.ui.domains.streams.comments.events.CommentEditorEvent
import ch.beekeeper.sdk.ui.domains.streams.comments.viewmodels.CommentEditorViewModel
import ch.beekeeper.sdk.ui.domains.streams.comments.viewstate.CommentEditorViewState
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

/**
 * Edits one of the user's comments; saved, it closes its screen.
 */
class CommentEditorFragment : BaseFragment() {

    override val layoutResource = R.layout.comment_editor_fragment

    private val commentId: Int by bindArgument(ARG_COMMENT_ID)

    internal val viewModel: CommentEditorViewModel by bindInjectableViewModel()

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the fragment reaches the created state. A null uri means the user left the picker
     * without choosing, and nothing changes.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(viewModel::onImageSelected)
    }

    private lateinit var textView: EditText
    private lateinit var imageView: CommentImageView

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, recreation included; CommentEditorViewModel.initialize returns
        // early once a comment id is set.
        viewModel.initialize(commentId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = getString(R.string.title_edit_comment)
        textView = view.findViewById(R.id.comment_editor_text)
        imageView = view.findViewById(R.id.comment_editor_image)
        // Each edit goes to the view model, which stores it in the view state and emits a new
        // state back to render.
        textView.doAfterTextChanged { viewModel.onCommentTextChanged(it.toString()) }
        imageView.onRemoveClicked = viewModel::onRemoveImageClicked
        view.findViewById<View>(R.id.comment_editor_attach).setOnClickListener { pickImage.launch("image/*") }
        view.findViewById<View>(R.id.comment_editor_save).setOnClickListener { viewModel.save() }
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun render(state: CommentEditorViewState) {
        // Text is set only when it differs. setText would fire doAfterTextChanged, send the same
        // text back and re-render, and it would also reset the cursor on every keystroke.
        if (textView.text.toString() != state.commentText.data) textView.setText(state.commentText.data)
        imageView.bind(state.commentImage.data, userSession.userCredentials)
        (activity as? BaseActivity)?.run {
            setBlockingLoading(state.blockingLoading.data)
            updateDialogState(state.dialog.data, viewModel)
        }
    }

    private fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            CommentEditorEvent.CommentSaved -> {
                // RESULT_OK with an empty Intent tells the caller the comment changed; no data is
                // returned.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            is CommentEditorEvent.CommentEditingFailed -> errorHandler.handle(event.error)
        }
    }

    /**
     * Editing needs only the comment; [streamId] is the stream it is in.
     */
    class Builder(commentId: Int, @Suppress("UNUSED_PARAMETER") streamId: Int) : FragmentBuilder<CommentEditorFragment> {
        /**
         * Only the comment id goes into the arguments; streamId is not stored.
         */
        private val arguments = Bundle().apply { putInt(ARG_COMMENT_ID, commentId) }

        override fun build() = CommentEditorFragment().also { it.arguments = arguments }
    }

    private companion object {
        const val ARG_COMMENT_ID = "ch.beekeeper.sdk.ui.domains.streams.comments.CommentEditorFragment.comment_id"
    }
}
