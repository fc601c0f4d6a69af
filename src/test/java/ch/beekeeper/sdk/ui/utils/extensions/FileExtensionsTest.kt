/*
 * Tests the File.unzip extension against archives built on the fly in a temporary folder. One test
 * checks that files, nested files and an empty folder come out under the target. The other checks
 * that an entry whose name climbs out of the target is refused with an IOException and leaves
 * nothing outside it.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FileExtensionsTest {

    @get:Rule
    val temp = TemporaryFolder()

    private fun zip(vararg entries: String): File = temp.newFile("archive.zip").also { file ->
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { name ->
                out.putNextEntry(ZipEntry(name))
                // Folder entries, whose names end in a slash, get no content. Each file holds its
                // own entry name as text, which the first test reads back.
                if (!name.endsWith("/")) out.write(name.toByteArray())
                out.closeEntry()
            }
        }
    }

    @Test
    fun unzipExtractsFilesAndFoldersInsideTheTarget() {
        val root = temp.newFolder("out")
        val paths = zip("a.txt", "empty/", "dir/b.txt").unzip(root)

        // The empty folder is not in the expected list, so this asserts that unzip returns only
        // the paths of extracted files, in archive order.
        assertEquals(listOf(File(root, "a.txt").path, File(root, "dir/b.txt").path), paths)
        assertEquals("dir/b.txt", File(root, "dir/b.txt").readText())
        assertTrue(File(root, "empty").isDirectory)
    }

    @Test
    fun unzipRefusesAnEntryThatEscapesTheTarget() {
        val root = temp.newFolder("out")
        val archive = zip("../out2/evil.txt")

        val error = runCatching { archive.unzip(root) }.exceptionOrNull()

        assertTrue(error is IOException)
        // out2 would sit beside out under the temporary root, which is where "../out2/evil.txt"
        // points from out.
        assertFalse(File(temp.root, "out2/evil.txt").exists())
    }
}
