package ch.beekeeper.sdk.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.R
import java.io.File
import java.io.FileNotFoundException

/**
 * Hands downloaded files to other apps, from a screen; it does nothing once the screen is gone.
 */
class FileDownloadUtils(private var context: Context?) : Destroyable {

    /**
     * Opens [file] in another app, or offers it to share ([share]).
     *
     * @throws FileNotFoundException when the file is not (or no longer) on the device.
     * @throws android.content.ActivityNotFoundException when no app takes it.
     */
    fun openFile(file: FileDownloadRealmModel, share: Boolean) {
        val context = context ?: return
        val path = file.localUri?.path?.let(::File)
        if (path == null || !path.exists()) throw FileNotFoundException("Not downloaded: ${file.uri}")
        val uri = FileUtils.toContentSchemeIfNeeded(context, Uri.fromFile(path))
        val mimeType = file.mimeType ?: FileUtils.getMimeType(uri, context.contentResolver)
        val intent = if (share) {
            val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Intent.createChooser(send, context.getString(R.string.title_share))
        } else {
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }

    override fun destroy() {
        context = null
    }
}
