package ch.beekeeper.sdk.core.utils.file

import android.content.Context
import android.net.Uri
import javax.inject.Inject

/**
 * What the app reads of a file from its URI.
 */
class FileUtils @Inject constructor(private val context: Context) {

    fun getMimeType(uri: Uri): String? = ch.beekeeper.sdk.core.utils.FileUtils.getMimeType(uri, context.contentResolver)
}
