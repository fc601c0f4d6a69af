/*
 * Turns a download manager id into an open or share Intent for the file that the download wrote.
 * downloadedFile resolves the id to a local File through FileDownloadUtils, and both public
 * methods pass that File to fileIntent, which callers can also use directly with any File.
 */
package ch.beekeeper.sdk.ui.domains.files.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.ui.R
import java.io.File
import javax.inject.Inject

/**
 * Intents that hand a finished download to other apps; null while its file is not on the device.
 */
class FileDownloadUIUtils @Inject constructor(
    private val context: Context,
    private val fileDownloadUtils: FileDownloadUtils,
) {

    fun getIntentForOpeningFile(downloadManagerId: Long, mimeType: String?): Intent? =
        downloadedFile(downloadManagerId)?.let { fileIntent(context, it, mimeType, share = false) }

    fun getIntentForSharingFile(downloadManagerId: Long, mimeType: String?): Intent? =
        downloadedFile(downloadManagerId)?.let { fileIntent(context, it, mimeType, share = true) }

    /**
     * The result is null if any step fails: no status for the id, no local URI, a URI without a
     * path, or a path whose file no longer exists.
     */
    private fun downloadedFile(downloadManagerId: Long): File? =
        fileDownloadUtils.getStatus(downloadManagerId)?.localUri?.path?.let(::File)?.takeIf { it.exists() }

    companion object {
        /**
         * Views [file] in another app, or offers it to share ([share]) through a chooser.
         */
        fun fileIntent(context: Context, file: File, mimeType: String?, share: Boolean): Intent {
            val uri = FileUtils.toContentSchemeIfNeeded(context, Uri.fromFile(file))
            // An explicit mimeType wins; otherwise the type is looked up from the URI through the
            // content resolver.
            val type = mimeType ?: FileUtils.getMimeType(uri, context.contentResolver)
            return if (share) {
                val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Intent.createChooser(send, context.getString(R.string.title_share))
            } else {
                Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }
}
