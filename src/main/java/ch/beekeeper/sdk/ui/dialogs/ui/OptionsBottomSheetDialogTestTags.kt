/*
 * Test tags for each option's row, icon and label, made unique by the option id.
 */
package ch.beekeeper.sdk.ui.dialogs.ui

object OptionsBottomSheetDialogTestTags {
    fun item(id: Int) = "OptionsBottomSheetDialogItem$id"
    fun icon(id: Int) = "OptionsBottomSheetDialogIcon$id"
    fun label(id: Int) = "OptionsBottomSheetDialogLabel$id"
}
