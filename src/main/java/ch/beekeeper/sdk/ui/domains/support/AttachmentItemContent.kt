/*
 * Renders one support attachment row from its UI model, passing the model's fields on to
 * SupportAttachment one by one.
 */
package ch.beekeeper.sdk.ui.domains.support

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ch.beekeeper.sdk.ui.domains.support.composables.SupportAttachment
import ch.beekeeper.sdk.ui.domains.support.uimodel.SupportAttachmentUIModel
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions

@Composable
internal fun AttachmentItemContent(
    attachment: SupportAttachmentUIModel,
    topPadding: Dp,
    onDeleteAttachmentClicked: (String) -> Unit,
) {
    // Only the top padding varies between calls, while the sides are fixed at standard16. The
    // delete callback is handed through unchanged.
    SupportAttachment(
        id = attachment.id,
        fileName = attachment.fileName,
        fileSize = attachment.fileSize,
        isValid = attachment.isValid,
        modifier = Modifier.padding(top = topPadding, start = MaterialDimensions.standard16, end = MaterialDimensions.standard16),
        iconId = attachment.iconId,
        iconPath = attachment.iconPath,
        onDeleteIconClick = onDeleteAttachmentClicked,
    )
}
