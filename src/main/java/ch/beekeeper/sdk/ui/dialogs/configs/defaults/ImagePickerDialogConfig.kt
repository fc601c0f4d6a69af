/*
 * Defines the default bottom-sheet configuration for picking an image source, with a gallery entry
 * and a take-photo entry. Each entry carries an integer tag that tells the two apart, and both
 * share the same grey icon tint. The list shows gallery first, which is not the same as tag order.
 */
package ch.beekeeper.sdk.ui.dialogs.configs.defaults

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.configs.SelectableListBottomSheetDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.localizable

object ImagePickerDialogConfig {
    /**
     * Passed as the dialogId of DEFAULT, so it identifies this particular bottom sheet.
     */
    const val IMAGE_OPTIONS_DIALOG_ID = "IMAGE_OPTIONS_DIALOG_ID"

    /**
     * PICTURE_TAG and GALLERY_TAG must stay distinct, because the tag is the only field that tells
     * the two entries apart.
     */
    const val PICTURE_TAG = 0
    const val GALLERY_TAG = 1

    /**
     * Built once when the object is first accessed, so every caller shares this same instance.
     */
    val DEFAULT: SelectableListBottomSheetDialogConfig = SelectableListBottomSheetDialogConfig(
        dialogId = IMAGE_OPTIONS_DIALOG_ID,
        items = listOf(
            SelectableListBottomSheetDialogConfig.ListItem(
                title = localizable(R.string.btn_file_attachment_option_gallery),
                iconRes = R.drawable.ic_modern_image,
                iconTintRes = R.color.background_grey,
                tag = GALLERY_TAG,
            ),
            SelectableListBottomSheetDialogConfig.ListItem(
                title = localizable(R.string.btn_file_attachment_option_take_photo),
                iconRes = R.drawable.ic_modern_camera_filled,
                iconTintRes = R.color.background_grey,
                tag = PICTURE_TAG,
            ),
        ),
    )
}
