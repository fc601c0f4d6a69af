/*
 * Inflates the layout with parent's layout params but does not attach it, because the RecyclerView
 * attaches holder views itself. context is simply read from the item view.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder of the [layout] inflated into [parent].
 */
open class BaseViewHolder(@LayoutRes layout: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    val context: Context
        get() = itemView.context
}
