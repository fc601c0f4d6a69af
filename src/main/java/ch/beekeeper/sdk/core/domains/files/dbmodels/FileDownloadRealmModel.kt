package ch.beekeeper.sdk.core.domains.files.dbmodels

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState

/**
 * A file the app downloads through DownloadManager, kept under [uri]'s string. [localUri] is
 * where the finished file lies.
 */
data class FileDownloadRealmModel(
    val uri: Uri,
    val downloadManagerId: Long,
    val fileName: String,
    val mimeType: String?,
    val tag: String?,
    val state: FileDownloadState = FileDownloadState.DOWNLOADING,
    val localUri: Uri? = null,
    val downloadProgressPercentage: Int = 0,
) {
    val isDownloading: Boolean
        get() = state == FileDownloadState.DOWNLOADING

    val isFinished: Boolean
        get() = state == FileDownloadState.FINISHED

    /**
     * Finished or failed: the state does not change any more.
     */
    val isTerminated: Boolean
        get() = state != FileDownloadState.DOWNLOADING
}
