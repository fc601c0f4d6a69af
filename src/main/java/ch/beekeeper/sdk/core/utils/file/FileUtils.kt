package ch.beekeeper.sdk.core.utils.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.Formatter
import java.io.File
import javax.inject.Inject

/**
 * What the app reads of a file from its URI.
 */
class FileUtils @Inject constructor(private val context: Context) {

    fun getMimeType(uri: Uri): String? = ch.beekeeper.sdk.core.utils.FileUtils.getMimeType(uri, context.contentResolver)

    fun isVideo(uri: Uri): Boolean = getMimeType(uri)?.startsWith("video/") == true

    /**
     * The name the content provider gives the file, else the URI's last segment.
     */
    fun getFileName(uri: Uri): String? =
        queryOpenable(uri, OpenableColumns.DISPLAY_NAME) { getString(it) } ?: uri.lastPathSegment

    /**
     * The file's size in bytes; null when it can't be told.
     */
    fun getFileSize(uri: Uri): Long? =
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            uri.path?.let(::File)?.takeIf { it.exists() }?.length()
        } else {
            queryOpenable(uri, OpenableColumns.SIZE) { getLong(it) }
        }

    fun formatShortFileSize(size: Long): String? = Formatter.formatShortFileSize(context, size)

    private fun <T> queryOpenable(uri: Uri, column: String, read: android.database.Cursor.(Int) -> T): T? {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) cursor.read(index) else null
        }
    }
}
