/*
 * Extracts a zip archive into a root folder and returns the paths of the files it writes. Each
 * entry name is resolved and checked to stay inside the root before any folder is created or data
 * copied, and directory entries only create folders.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

@Throws(IOException::class)
fun File.unzip(rootFolder: File): List<String> =
    mutableListOf<String>().also { paths ->
        ZipFile(this).use { file ->
            file.entries().asSequence()
                .map { entry ->
                    ZipIO(entry, rootFolder.resolveZipEntry(entry.name)).also { io ->
                        (if (entry.isDirectory) io.output else io.output.parentFile)?.mkdirs()
                    }
                }
                .filter { (entry, _) -> !entry.isDirectory }
                .forEach { (entry, output) ->
                    paths += output.path

                    file.getInputStream(entry).use { input ->
                        FileOutputStream(output).use {
                            input.copyTo(it)
                        }
                    }
                }
        }
    }

@Throws(IOException::class)
private fun File.resolveZipEntry(name: String): File {
    val root = canonicalFile
    val output = File(this, name)
    val target = output.canonicalFile
    val prefix = if (root.path.endsWith(File.separator)) root.path else root.path + File.separator
    // Canonical paths are compared, so "../" segments or symlinks leading out of the root are
    // rejected, and the separator-ended prefix stops a sibling such as /data/root2 from matching
    // /data/root.
    if (target != root && !target.path.startsWith(prefix)) {
        throw IOException("Zip entry is outside of the target directory: $name")
    }
    return output
}
