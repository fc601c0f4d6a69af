package ch.beekeeper.sdk.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {

    /**
     * True for a file on the device: a file:// or content:// URI.
     */
    fun isLocalFile(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == ContentResolver.SCHEME_CONTENT

    /**
     * A file:// URI as a content:// URI of the app's file provider, which other apps may read.
     */
    fun toContentSchemeIfNeeded(context: Context, uri: Uri): Uri =
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            FileProvider.getUriForFile(context, "${context.packageName}$FILE_PROVIDER_SUFFIX", File(uri.path!!))
        } else {
            uri
        }

    /**
     * The type the content resolver gives a content:// URI, else the one of the extension.
     */
    fun getMimeType(uri: Uri, contentResolver: ContentResolver): String? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            contentResolver.getType(uri)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(),
            )
        }

    private const val FILE_PROVIDER_SUFFIX = ".fileprovider"
}
