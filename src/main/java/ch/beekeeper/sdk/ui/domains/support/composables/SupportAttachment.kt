/*
 * Renders one attachment row for a support form: an optional image, the file name and size stacked
 * in a column, and a close icon that hands the row's id back to the caller. The caller keeps the
 * attachment list and decides what deletion means; this composable only reports which id was
 * tapped. An invalid attachment keeps the same content and delete action, and only its border
 * switches to the error color. Two previews show a valid and an invalid row built from the same
 * data with a local icon resource.
 */
package ch.beekeeper.sdk.ui.domains.support.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview

/**
 * The opt-in is required because GlideImage is marked experimental in the Glide Compose
 * integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun SupportAttachment(
    id: String,
    fileName: String,
    fileSize: String,
    isValid: Boolean,
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int? = null,
    iconPath: String? = null,
    onDeleteIconClick: (id: String) -> Unit = { },
) {
    val borderColor = when {
        isValid -> LocalModernSemanticColors.current.borderLight
        else -> LocalModernSemanticColors.current.errorDark
    }
    val padding = MaterialDimensions.standard12
    // The background and the 1dp border use the same rounded shape so fill and outline share
    // corners, and padding comes after the border so the content sits inside the outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalModernSemanticColors.current.surface, RoundedCornerShape(MaterialDimensions.standard4))
            .border(1.dp, borderColor, RoundedCornerShape(MaterialDimensions.standard4))
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard8, Alignment.CenterHorizontally),
    ) {
        // A remote thumbnail takes precedence over the local icon resource
        when {
            iconPath != null -> {
                // The thumbnail is clipped to rounded corners, and centerCrop scales it to fill
                // the 36dp square, cutting off any overflow instead of distorting it.
                GlideImage(
                    modifier = Modifier
                        .padding(end = MaterialDimensions.standard8)
                        .clip(RoundedCornerShape(MaterialDimensions.standard4))
                        .size(MaterialDimensions.standard36),
                    model = iconPath,
                    contentDescription =
                        stringResource(R.string.attachment_icon_help_support_content_description),
                    requestBuilderTransform = { it.centerCrop() },
                )
            }
            // When both iconPath and iconId are null, no image is drawn and the text column starts
            // at the row's leading edge.
            iconId != null -> {
                // Unlike the remote thumbnail, the local resource is not clipped, so its own shape
                // is shown as drawn.
                Image(
                    modifier = Modifier
                        .padding(end = MaterialDimensions.standard8)
                        .size(MaterialDimensions.standard36),
                    painter = painterResource(iconId),
                    contentDescription =
                        stringResource(R.string.attachment_icon_help_support_content_description),
                )
            }
        }

        // weight(1f) gives the column all the width left after the image and the close icon, so a
        // long name is ellipsized rather than pushing the close icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = fileName,
                style = LocalModernBeekeeperTypography.current.body(FontType.MEDIUM),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // fileSize is displayed exactly as passed, so the caller formats it beforehand, as in
            // the previews' "1.3 MB".
            Text(
                modifier = Modifier.padding(top = 1.dp),
                text = fileSize,
                style = LocalModernBeekeeperTypography.current.bodySmall(color = LocalModernSemanticColors.current.textLight),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Keying remember on both the callback and id rebuilds the lambda only when either
        // changes, and the lambda passes this row's id, for example "1" in the previews.
        val onClick = remember(onDeleteIconClick, id) {
            { onDeleteIconClick(id) }
        }
        // Applying size(40) before clickable and padding(8) after it gives a 40dp touch target
        // while the icon is drawn in the inner 24dp.
        Icon(
            modifier = Modifier
                .size(MaterialDimensions.standard40)
                .clickable(onClick = onClick)
                .padding(MaterialDimensions.standard8),
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.attachment_delete_icon_help_support_content_description),
            tint = LocalModernSemanticColors.current.backgroundAction,
        )
    }
}

@PreviewLightDark
@Composable
private fun SupportAttachmentPreview() = ModernBeekeeperComposePreview {
    // A valid row with a local PDF icon, drawn with the light border.
    SupportAttachment(
        id = "1",
        fileName = "User_guide_Android.pdf",
        fileSize = "1.3 MB",
        isValid = true,
        iconId = R.drawable.bg_pdf_icon,
    )
}

@PreviewLightDark
@Composable
private fun SupportInvalidAttachmentPreview() = ModernBeekeeperComposePreview {
    // The same data with isValid false, so only the border changes to the error color.
    SupportAttachment(
        id = "1",
        fileName = "User_guide_Android.pdf",
        fileSize = "1.3 MB",
        isValid = false,
        iconId = R.drawable.bg_pdf_icon,
    )
}
