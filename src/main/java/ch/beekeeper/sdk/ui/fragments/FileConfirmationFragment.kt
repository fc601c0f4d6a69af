/*
 * The uri arrives as a fragment argument set by Builder, and file info is read lazily on first
 * composition: from the file system for file uris, from the content resolver otherwise. A null
 * FileInfo puts an error text in place of the name, hides the size and disables the send button.
 * Cancel only finishes; confirm sets RESULT_OK with the uri as the intent's data and then
 * finishes.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.utils.PermissionChecker
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import java.io.File
import javax.inject.Inject

/**
 * Shows the name and size of a file the user is about to send; sending makes the file's uri
 * the screen's result. A file that can't be read can't be sent.
 */
class FileConfirmationFragment : BaseComposeFragment() {

    /**
     * Consulted only for file scheme uris.
     */
    @Inject
    lateinit var permissionChecker: PermissionChecker

    /**
     * Read from the arguments bundle that Builder fills under ARG_URI.
     */
    private val uri: Uri by bindArgument(ARG_URI)

    /**
     * Evaluated once and kept, so recomposition does not query the file again; null stands for a
     * file that can't be read.
     */
    private val file: FileInfo? by lazy(::readFileInfo)

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override val content: @Composable () -> Unit = {
        val file = file
        Column(
            modifier = Modifier.fillMaxSize().padding(MaterialDimensions.standard16),
            verticalArrangement = Arrangement.spacedBy(MaterialDimensions.standard8, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Without file info the error text takes the name's place.
            Text(
                text = file?.name ?: stringResource(R.string.error_file_not_readable),
                style = LocalModernBeekeeperTypography.current.body(FontType.SEMI_BOLD),
            )
            // Renders the byte count as a short localized size, e.g. 1536 bytes as about 1.5 kB.
            file?.let { Text(Formatter.formatShortFileSize(requireContext(), it.size)) }
            Row(horizontalArrangement = Arrangement.spacedBy(MaterialDimensions.standard16)) {
                TextButton(onClick = ::finish) { Text(stringResource(R.string.btn_cancel)) }
                // Disabled while file info is null, so confirm can't be triggered for a file that
                // can't be read.
                Button(onClick = ::confirm, enabled = file != null, modifier = Modifier.testTag("FileConfirmationSend")) {
                    Text(stringResource(R.string.btn_send))
                }
            }
        }
    }

    private fun confirm() {
        // The uri goes back as the intent's data; setResult and finish act on the hosting
        // activity.
        setResult(Activity.RESULT_OK, Intent().setData(uri))
        finish()
    }

    /**
     * A file path may lie in shared storage, which is read only with the permission; a content
     * uri comes with its own grant.
     */
    private fun readFileInfo(): FileInfo? = when (uri.scheme) {
        // File uris need the read permission and a readable file; any other scheme asks the
        // content resolver for the display name and size, read as columns 0 and 1 in projection
        // order, and a null or empty cursor gives null, with use closing the cursor.
        ContentResolver.SCHEME_FILE -> File(uri.path.orEmpty())
            .takeIf { permissionChecker.hasExternalStorageReadPermission() && it.canRead() }
            ?.let { FileInfo(it.name, it.length()) }

        else -> requireContext().contentResolver
            .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) FileInfo(cursor.getString(0), cursor.getLong(1)) else null }
    }

    /**
     * Only name and size are kept; the uri stays in the arguments.
     */
    private class FileInfo(val name: String, val size: Long)

    class Builder(uri: Uri) : FragmentBuilder<FileConfirmationFragment> {
        /**
         * Stores the uri as a parcelable under ARG_URI for the uri delegate to read back.
         */
        private val arguments = Bundle().apply { putParcelable(ARG_URI, uri) }

        override fun build() = FileConfirmationFragment().also { it.arguments = arguments }
    }

    private companion object {
        /**
         * The class-qualified key keeps the uri apart from other entries in the bundle.
         */
        const val ARG_URI = "ch.beekeeper.sdk.ui.fragments.FileConfirmationFragment.uri"
    }
}
