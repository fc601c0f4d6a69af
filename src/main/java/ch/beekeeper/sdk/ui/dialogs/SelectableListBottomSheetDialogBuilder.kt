/*
 * Builds and refreshes a bottom sheet that shows a titled list of selectable items for an owner
 * implementing WithDialog. build creates the dialog, wires cancellation and inflates the layout;
 * update reuses an existing dialog; both then go through setContent, which fills the title and
 * list from the config. Row clicks and cancellation reach the owner through WithDialog callbacks
 * tagged with config.dialogId, so the owner can tell which dialog sent them.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.adapters.BaseViewHolder
import ch.beekeeper.sdk.ui.adapters.DiffAdapter
import ch.beekeeper.sdk.ui.adapters.layoutmanagers.NPALinearLayoutManager
import ch.beekeeper.sdk.ui.customviews.EmojiTextView
import ch.beekeeper.sdk.ui.dialogs.configs.SelectableListBottomSheetDialogConfig
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import ch.beekeeper.sdk.ui.utils.extensions.tint
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotterknife.bindView

internal object SelectableListBottomSheetDialogBuilder {
    /**
     * The returned dialog is not shown here; the caller decides when to show it.
     */
    fun build(
        context: Context,
        withDialog: WithDialog,
        config: SelectableListBottomSheetDialogConfig
    ): Dialog {
        val bottomSheetDialog = BottomSheetDialog(context)

        // This fires only on cancel, such as back press or tapping outside, not on a programmatic
        // dismiss.
        bottomSheetDialog.setOnCancelListener {
            withDialog.onDialogCancelled(config.dialogId)
        }

        // This must run before setContent, because its findViewById lookups search this inflated
        // layout and would return null otherwise.
        bottomSheetDialog.setContentView(R.layout.list_drawer_with_bottom_sheet)

        return setContent(dialog = bottomSheetDialog, withDialog = withDialog, context = context, config = config)
    }

    fun update(
        dialog: Dialog,
        withDialog: WithDialog,
        config: SelectableListBottomSheetDialogConfig
    ): BottomSheetDialog {
        // This throws ClassCastException if the dialog was not created by build.
        val bottomSheetDialog = dialog as BottomSheetDialog
        return setContent(dialog = bottomSheetDialog, withDialog = withDialog, context = bottomSheetDialog.context, config = config)
    }

    private fun setContent(
        dialog: BottomSheetDialog,
        withDialog: WithDialog,
        context: Context,
        config: SelectableListBottomSheetDialogConfig
    ): BottomSheetDialog {
        val itemsList = dialog.findViewById<RecyclerView>(R.id.items_list)
        val title = dialog.findViewById<TextView>(R.id.title)

        // Each call installs a fresh adapter, so update replaces the whole list instead of diffing
        // against the rows already shown.
        val adapter = ListAdapter(dialogId = config.dialogId, withDialog = withDialog)
        val linearLayoutManager = NPALinearLayoutManager(context)

        itemsList?.adapter = adapter
        itemsList?.layoutManager = linearLayoutManager

        // With a null config.title, titleText is null and the title view is hidden.
        val titleText = config.title?.localize(context)

        title?.setVisible(!titleText.isNullOrEmpty())
        title?.text = titleText

        adapter.setItems(config.items)

        return dialog
    }

    private class ListAdapter(private val dialogId: String, private val withDialog: WithDialog) : DiffAdapter<SelectableListBottomSheetDialogConfig.ListItem>() {

        override fun areItemsTheSame(oldItem: SelectableListBottomSheetDialogConfig.ListItem, newItem: SelectableListBottomSheetDialogConfig.ListItem): Boolean {
            // Whole-value equality serves as identity, so an item with any changed field counts as
            // a different item rather than an updated one.
            return oldItem == newItem
        }

        override fun getItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // Every row event is forwarded with this adapter's dialogId.
            return ItemViewHolder(parent = parent, onClick = { withDialog.onDialogEvent(dialogId, it) })
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItemAt(position)
            val itemViewHolder = holder as ItemViewHolder
            itemViewHolder.applyItem(item)
        }

        class ItemViewHolder(parent: ViewGroup, private val onClick: (event: WithDialog.DialogEvent) -> Unit) : BaseViewHolder(R.layout.selectable_list_bottom_sheet_dialog_list_item, parent) {
            private val label by bindView<EmojiTextView>(R.id.filter_title)
            private val icon by bindView<ImageView>(R.id.icon)
            private val selectionCheckMark by bindView<ImageView>(R.id.selection_check_mark)

            /**
             * This is set in applyItem; a click before the first bind would throw
             * UninitializedPropertyAccessException.
             */
            private lateinit var item: SelectableListBottomSheetDialogConfig.ListItem

            init {
                itemView.setOnClickListener {
                    // The item is read when the click happens, so a recycled holder reports the
                    // item it is bound to now.
                    onClick(SelectableListBottomSheetDialogConfig.ItemClicked(item = item))
                }
            }

            fun applyItem(item: SelectableListBottomSheetDialogConfig.ListItem) {
                this.item = item

                label.setText(item.title)

                icon.setImageResource(item.iconRes)
                // The tint is applied only when the item gives a colour; a recycled row drops the last one.
                ImageViewCompat.setImageTintList(icon, item.iconTintRes?.let { context.color(it).tint() })

                // selection check mark
                selectionCheckMark.setVisible(item.isSelected)
            }
        }
    }
}
