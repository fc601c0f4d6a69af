/*
 * ListAdapter diffs the submitted posts by id and by equality. Each holder wraps a PostView that
 * is given the margins provider and the listener once, when it is created. Each bind draws the
 * post with the shared stream and colors, reports it as shown, and at the last position asks for
 * more. Setting stream rebinds all items.
 */
package ch.beekeeper.sdk.ui.adapters

import android.view.ViewGroup
import androidx.compose.ui.unit.IntRect
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.ui.customviews.PostView
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors

/**
 * The posts of a stream, each in a [PostView]. Showing the last one asks for more
 * ([onLastPostShown]); each shown post goes to [onPostShown].
 */
class PostsAdapter(
    private val colors: ComposeModernTenantColors,
    private val popupWindowMarginsProvider: () -> IntRect,
    private val listener: PostView.Listener,
    private val onPostShown: (PostRealmModel) -> Unit,
    private val onLastPostShown: () -> Unit,
) : ListAdapter<PostRealmModel, PostsAdapter.ViewHolder>(DIFF) {

    var stream: StreamRealmModel = StreamRealmModel()
        set(value) {
            field = value
            // Every post is drawn with the stream, so a new stream rebinds all current items.
            // Those rebinds also call onPostShown again.
            notifyItemRangeChanged(0, itemCount)
        }

    class ViewHolder(val view: PostView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = PostView(parent.context).apply {
            // Full width and content height, so each post takes its own height in the list.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindowMarginsProvider = this@PostsAdapter.popupWindowMarginsProvider
            listener = this@PostsAdapter.listener
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = getItem(position)
        holder.view.bind(post, stream, colors)
        // Runs on every bind, including rebinds after scrolling back or after a stream change, so
        // the same post can reach onPostShown many times.
        onPostShown(post)
        // With 20 posts, binding position 19 calls onLastPostShown. Binding that last row again
        // calls it again.
        if (position == itemCount - 1) onLastPostShown()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PostRealmModel>() {
            // Identity by id, so an edited post is updated in place. Its contents are compared by
            // equality.
            override fun areItemsTheSame(oldItem: PostRealmModel, newItem: PostRealmModel) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PostRealmModel, newItem: PostRealmModel) = oldItem == newItem
        }
    }
}
