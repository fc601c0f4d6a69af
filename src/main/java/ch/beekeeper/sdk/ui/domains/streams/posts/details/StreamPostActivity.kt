/*
 * Shows one post, fetched through PostController by the id in the launching intent, with its
 * comments built as plain views under it and a box for a new comment with an optional image. Post
 * data flows from load() into show(), which keeps the latest PostDetails in details. The comment
 * box flows the other way: text edits, image picks and sends go to the view model, and its view
 * state comes back through render(). A sent comment returns as an event that clears the box and
 * reloads, and every subscription is handed to destroyer with ownedBy.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.utils.extensions.load
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.activities.StreamCommentLikesActivity
import ch.beekeeper.sdk.ui.controllers.PostController
import ch.beekeeper.sdk.ui.controllers.PostDetails
import ch.beekeeper.sdk.ui.customviews.CommentImageView
import ch.beekeeper.sdk.ui.customviews.PostView
import ch.beekeeper.sdk.ui.dialogs.StreamPostActivityActionListDialog
import ch.beekeeper.sdk.ui.domains.streams.comments.CommentEditorActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.details.events.StreamPostEvent
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewmodels.StreamPostViewModel
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.StreamPostViewState
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.PostReactionsActivity
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A post with its comments, a box to write one (with an image) and the post's actions. The post
 * is loaded again each time the screen starts.
 */
class StreamPostActivity : BaseActivity(), PostView.Listener {

    /**
     * Filled by IntentBuilder under EXTRA_POST_ID, so the screen is meant to be started through
     * that builder.
     */
    private val postId: Int by bindExtra(EXTRA_POST_ID)

    internal val viewModel: StreamPostViewModel by bindInjectableViewModel()

    /**
     * Created on first use and handed to destroyer, like the subscriptions below.
     */
    private val postController by lazy { destroyer.own(PostController(this)) }

    /**
     * Shared by load() and the action dialog; its onChanged stream drives the loading view wired
     * up in onCreate.
     */
    private val loadingIndicator = LoadingIndicator()

    /**
     * The dialog gets the stream through a lambda, so it reads whatever details holds when it
     * asks, which is null until the first load has been shown.
     */
    private val actionListDialog by lazy {
        StreamPostActivityActionListDialog(this, postId, loadingIndicator) { details?.stream }
    }

    /**
     * The last post, stream and comments shown. It is null until the first load finishes, and
     * until then addComment does nothing.
     */
    private var details: PostDetails? = null

    private lateinit var postView: PostView
    private lateinit var commentsView: LinearLayout
    private lateinit var commentText: EditText
    private lateinit var sendButton: View
    private lateinit var commentImage: CommentImageView

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stream_post_activity)
        // The activity listens to the post view for reaction changes and taps on reactions or
        // comments.
        postView = findViewById<PostView>(R.id.post).also { it.listener = this }
        commentsView = findViewById(R.id.comments)
        commentText = findViewById(R.id.comment_text)
        sendButton = findViewById(R.id.comment_send)
        commentImage = findViewById(R.id.comment_image)
        // Every edit is pushed to the view model, which sends the text back in the view state;
        // render() skips setText when the text already matches, which keeps this from looping.
        commentText.doAfterTextChanged { viewModel.onCommentTextChanged(it.toString()) }
        sendButton.setOnClickListener { AddCommentReference(this).invoke() }
        commentImage.onRemoveClicked = viewModel::onRemoveImageClicked
        // Asks the system for any image; the pick returns in onActivityResult under
        // REQUEST_PICK_IMAGE.
        findViewById<View>(R.id.comment_attach).setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
        }
        val loadingView = findViewById<View>(R.id.loading)
        // Changes are moved to the main thread before they touch the view.
        loadingIndicator.onChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadingView.isVisible = it }
            .ownedBy(destroyer)
        viewModel.viewState.observe(this, ::render)
        viewModel.events.observe(this, ::handleEvent)
    }

    /**
     * Loading here rather than in onCreate refetches the post each time the screen returns, for
     * example after a comment was edited in CommentEditorActivity.
     */
    override fun onStart() {
        super.onStart()
        load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        inflateMenu(menu, R.menu.stream_post_activity)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_post_actions) {
            actionListDialog.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries a URI reaches the view model, so a cancelled pick is
        // ignored. Every other request code goes to the action dialog, which gets the result code
        // but not the data.
        if (requestCode == REQUEST_PICK_IMAGE) {
            data?.data?.takeIf { resultCode == RESULT_OK }?.let(viewModel::onImageSelected)
        } else {
            actionListDialog.onActivityResult(requestCode, resultCode)
        }
    }

    /**
     * Sends what the comment box holds; the send button calls it (see [AddCommentReference]).
     */
    fun addComment() {
        // Before the first load shows there is no post to comment on, so the tap is dropped.
        val post = details?.post ?: return
        viewModel.addComment(post.id, post.streamId)
    }

    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is StreamPostEvent.OnCommentSent -> {
                // Clearing the box also fires doAfterTextChanged, so the view model sees the empty
                // text; the reload then shows the new comment.
                commentText.text = null
                load()
            }
            is StreamPostEvent.OnCommentSendingFailed -> errorHandler.handle(event.error)
        }
    }

    override fun onReactionChanged(post: PostRealmModel, reaction: String?) {
        // The returned post replaces only the post in the current details; stream and comments
        // stay, and nothing is shown if details is still null.
        postController.setReaction(post.id, reaction)
            .subscribe({ updated -> details?.let { show(it.copy(post = updated)) } }, errorHandler::handle)
            .ownedBy(destroyer)
    }

    override fun onReactionsClicked(post: PostRealmModel) {
        PostReactionsActivity.IntentBuilder(post.id).start(this)
    }

    override fun onCommentsClicked(post: PostRealmModel) {
        commentText.requestFocus()
    }

    /**
     * Each call starts a new request and nothing here cancels earlier ones, so results are shown
     * in the order they arrive.
     */
    private fun load() {
        postController.getPostDetails(postId)
            .bindLoadingIndicator(loadingIndicator)
            .subscribe(::show, errorHandler::handle)
            .ownedBy(destroyer)
    }

    private fun show(details: PostDetails) {
        this.details = details
        title = details.stream.name
        postView.bind(details.post, details.stream, colors.composeModernTenantColors)
        // Comment views are rebuilt from scratch on every show, so the list always matches
        // details.comments.
        commentsView.removeAllViews()
        details.comments.forEach { commentsView.addView(commentView(it, details.post.streamId)) }
    }

    /**
     * A comment: its text, then its image (from the tenant, with the session's credentials). A tap
     * shows who liked it; a long tap on one's own edits it.
     */
    private fun commentView(comment: CommentRealmModel, streamId: Int) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.comment_padding)
        // The bottom padding is 0, so the top padding of the next comment alone separates two
        // comments.
        setPadding(padding, padding, padding, 0)
        addView(
            TextView(context).apply {
                // The author's name in bold, a space, then the text; with no author, the text is
                // preceded by just the space.
                text = SpannableStringBuilder()
                    .inSpans(StyleSpan(Typeface.BOLD)) { append(comment.author?.displayName.orEmpty()) }
                    .append(' ')
                    .append(comment.text)
            },
        )
        comment.media?.let { medium ->
            addView(
                ImageView(context).apply {
                    adjustViewBounds = true
                    // This load call may return null, and then nothing is loaded into the view.
                    Glide.with(this@StreamPostActivity).load(medium.url, userCredentials)?.into(this)
                },
            )
        }
        setOnClickListener { StreamCommentLikesActivity.IntentBuilder(comment.id).start(context) }
        // Only comments whose author id equals the signed-in user's id in preferences get a long
        // tap to edit.
        if (comment.author?.id == preferences.userId) {
            setOnLongClickListener {
                CommentEditorActivity.IntentBuilder(comment.id, streamId).start(context)
                true
            }
        }
    }

    private fun render(state: StreamPostViewState) {
        // Setting the text only when it differs keeps the cursor in place and stops the text
        // watcher from sending the same text back.
        if (commentText.text.toString() != state.commentText.data) commentText.setText(state.commentText.data)
        sendButton.isVisible = state.sendButton.isVisible
        setBlockingLoading(state.blockingLoading.isVisible)
        // Dialog clicks are reported back to the view model.
        updateDialogState(state.dialog.data, viewModel)
        commentImage.bind(state.commentImage.data, userCredentials)
    }

    /**
     * Use this to start the screen so the post id extra is present.
     */
    class IntentBuilder(postId: Int) : ActivityIntentBuilder(StreamPostActivity::class.java) {
        init {
            intent.putExtra(EXTRA_POST_ID, postId)
        }
    }

    /**
     * The result that tells the screen that started this one that the post was deleted.
     */
    object ResultIntentBuilder {
        fun build(): Intent = Intent()
    }

    private companion object {
        const val EXTRA_POST_ID = "ch.beekeeper.sdk.ui.domains.streams.posts.details.StreamPostActivity.post_id"
        /**
         * Any other request code is passed to actionListDialog in onActivityResult, so this value
         * must not clash with the dialog's own request codes.
         */
        const val REQUEST_PICK_IMAGE = 1
    }
}
