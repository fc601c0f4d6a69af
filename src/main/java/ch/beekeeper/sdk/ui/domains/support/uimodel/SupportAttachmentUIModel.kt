package ch.beekeeper.sdk.ui.domains.support.uimodel

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import ch.beekeeper.sdk.ui.R
import java.nio.file.Path
import java.util.UUID

/**
 * A file attached to a support request: its copy in the app ([localPath]) and, once the tenant
 * took it, its URL ([downloadUrl]; empty when it was refused, which makes it invalid).
 */
@Immutable
data class SupportAttachmentUIModel(
    val localPath: Path,
    val mimeType: String,
    val downloadUrl: Uri,
    val id: String = UUID.randomUUID().toString(),
    val fileName: String = localPath.fileName?.toString().orEmpty(),
    val fileSize: String = "",
    val isValid: Boolean = true,
    val isVisible: Boolean = true,
) {
    /**
     * An image shows itself.
     */
    val iconPath: String?
        get() = localPath.toString().takeIf { mimeType.startsWith("image/") }

    @get:DrawableRes
    val iconId: Int?
        get() = R.drawable.bg_pdf_icon.takeIf { mimeType == "application/pdf" }
}

@Immutable
data class SupportAttachmentUIModels(val data: List<SupportAttachmentUIModel>)
