/*
 * Shows a post and its stream as a row: plain views for the author, the unread mark and the text,
 * and a ComposeView for the interaction bar. bind copies the post's counts and reactions and the
 * stream's switches into the state properties. It sets the Compose content only when the stream's
 * hide-like-count setting changes. The click handlers act on the last bound post and report
 * through listener; before any bind, or with no listener, they do nothing beyond showing or hiding
 * the reaction popup.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntRect
import androidx.core.view.isVisible
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.Reaction
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.ReactionSummaryUIModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.ReactionRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.modern.popup.AnchoredPopupState
import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.models.ReactionCollection
import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views.PopupWindowMarginsProvider
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposeTheme

/**
 * A post in a list: its author, its text and the bar to react to it, comment on it and see who
 * reacted. The bar's values are Compose state, so setting them redraws it.
 */
class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Implemented by the screen that owns the list; only the comment callback has a default, which
     * does nothing.
     */
    interface Listener {
        /** The user set their reaction to the post ([reaction] is its key; null removes it). */
        fun onReactionChanged(post: PostRealmModel, reaction: String?)

        fun onReactionsClicked(post: PostRealmModel)

        fun onCommentsClicked(post: PostRealmModel) {}
    }

    /**
     * The setters are private, so only bind changes these values.
     */
    var commentCount by mutableIntStateOf(0)
        private set
    var isReactionsButtonVisible by mutableStateOf(true)
        private set
    var isCommentsButtonVisible by mutableStateOf(true)
        private set
    var hasUserCommented by mutableStateOf(false)
        private set
    var currentUserPostReaction by mutableStateOf<String?>(null)
        private set
    var currentUserPostReactionName by mutableStateOf<String?>(null)
        private set
    var reactionSum by mutableIntStateOf(0)
        private set
    var reactionStats by mutableStateOf(ReactionCollection(emptyList()))
        private set
    var availableReactions by mutableStateOf(ReactionCollection(emptyList()))
        private set

    /**
     * Shown by a long press on the like button and hidden once a reaction is picked.
     */
    val popupState = AnchoredPopupState()

    /** Off while the view shows another post than before, so a recycled view doesn't animate. */
    val canAnimateReactions = mutableStateOf(false)

    /**
     * Gives the margins for the reaction popup; they are fixed unless the owner replaces this
     * function.
     */
    var popupWindowMarginsProvider: () -> IntRect = PopupWindowMarginsProvider::fixed

    var listener: Listener? = null

    private val authorView: TextView
    private val unreadView: TextView
    private val textView: TextView
    private val interactionsView: ComposeView
    private var post: PostRealmModel? = null
    /**
     * Null until the first bind, so the first bind always sets the Compose content.
     */
    private var hidesLikeCount: Boolean? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_post, this)
        authorView = findViewById(R.id.post_author)
        unreadView = findViewById(R.id.post_unread)
        textView = findViewById(R.id.post_text)
        interactionsView = findViewById(R.id.post_interactions)
    }

    fun bind(post: PostRealmModel, stream: StreamRealmModel, colors: ComposeModernTenantColors) {
        // The ids are compared before the new post is stored. Rebinding post 7 after an update
        // allows animation, while a view moved from post 7 to post 9, or bound for the first time,
        // does not.
        canAnimateReactions.value = this.post?.id == post.id
        this.post = post
        authorView.text = post.author?.displayName
        unreadView.isVisible = !post.isRead
        textView.text = post.text
        commentCount = post.commentCount
        isReactionsButtonVisible = stream.areReactionsEnabled
        isCommentsButtonVisible = stream.areCommentsEnabled
        hasUserCommented = post.hasUserCommented
        // A key that Reaction doesn't know gives no emoji. The name comes from the stream's own
        // list and is null when the stream doesn't offer that key.
        val userReaction = Reaction.fromKey(post.userReaction)
        currentUserPostReaction = userReaction?.emoji
        currentUserPostReactionName = stream.availableReactions.firstOrNull { it.reaction == post.userReaction }?.name
        // The sum is taken straight from the post, while reactionStats keeps only known keys, so
        // the two may disagree.
        reactionSum = post.reactionSum
        reactionStats = post.reactions.toCollection()
        availableReactions = stream.availableReactions.toCollection()
        // The content receives the hide flag when it is built, so it is rebuilt only when the flag
        // changes; colours passed to later binds take effect only at such a rebuild. For example,
        // a first bind with false builds it, another bind with false skips it, and a bind with
        // true builds it again.
        if (hidesLikeCount != stream.hidePostAndCommentLikeCount) {
            hidesLikeCount = stream.hidePostAndCommentLikeCount
            val content = PostInteractionBarContent(this, stream.hidePostAndCommentLikeCount)
            interactionsView.setContent { ModernBeekeeperComposeTheme(colors) { content() } }
        }
    }

    /**
     * Toggles the reaction: with no reaction it sends the like key, and with any reaction, even
     * one that isn't a like, it sends null.
     */
    fun onLikeButtonClicked() {
        val post = post ?: return
        listener?.onReactionChanged(post, if (post.userReaction == null) Reaction.LIKE.key else null)
    }

    fun onLikeButtonLongPressed() {
        popupState.setVisible(true)
    }

    /**
     * The popup hides even when no post is bound.
     */
    fun onReactionSelected(reaction: String) {
        popupState.setVisible(false)
        post?.let { listener?.onReactionChanged(it, reaction) }
    }

    fun onCommentButtonClicked() {
        post?.let { listener?.onCommentsClicked(it) }
    }

    fun openLikersList() {
        post?.let { listener?.onReactionsClicked(it) }
    }

    /**
     * Reactions whose key Reaction can't resolve are dropped; the rest keep their count and name.
     */
    private fun List<ReactionRealmModel>.toCollection() = ReactionCollection(
        mapNotNull { item -> Reaction.fromKey(item.reaction)?.let { ReactionSummaryUIModel(item.count, it, item.name) } },
    )
}
