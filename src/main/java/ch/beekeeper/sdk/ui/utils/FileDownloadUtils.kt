package ch.beekeeper.sdk.ui.utils

import android.content.Context
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils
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
        val intent = FileDownloadUIUtils.fileIntent(context, path, file.mimeType, share)
        context.startActivity(intent)
    }

    override fun destroy() {
        context = null
    }
}
