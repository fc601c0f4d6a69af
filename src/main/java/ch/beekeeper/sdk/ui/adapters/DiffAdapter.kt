/*
 * Subclasses give item identity and view holders. setItems diffs the stored list against the new
 * one and sends only the changes to the list. The count and getItemAt both read the stored copy.
 */
package ch.beekeeper.sdk.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of a list of [T] that tells the list only what changed when it gets new items.
 */
abstract class DiffAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only by setItems. It starts empty, so the first setItems reports every item as
     * inserted.
     */
    private var items: List<T> = emptyList()

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    fun getItemAt(position: Int): T = items[position]

    fun setItems(items: List<T>) {
        val old = this.items
        // Runs on the caller's thread and compares the old list with the new list through the
        // subclass's checks. For example, old [A, B] and new [B, C], compared by identity, give a
        // removal of A and an insertion of C.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                this@DiffAdapter.areItemsTheSame(old[oldPosition], items[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                this@DiffAdapter.areContentsTheSame(old[oldPosition], items[newPosition])
        })
        // Stored before the dispatch, because the updates make the list read getItemCount and
        // items at once. The copy also keeps later changes to the caller's list out of the
        // adapter.
        this.items = items.toList()
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = getItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindItemViewHolder(holder, position)
}
