package ch.beekeeper.sdk.ui.utils.extensions

import java.io.File
import java.util.zip.ZipEntry

/**
 * A zip entry and the file it is extracted to.
 */
data class ZipIO(val entry: ZipEntry, val output: File)
