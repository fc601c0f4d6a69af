/*
 * Launches the file confirmation screen on a local PDF and checks its Compose UI through the empty
 * compose rule, which attaches to the activity ActivityScenario starts. With storage read
 * permission granted, the file name shows, and pressing the send node ends the activity with
 * RESULT_OK and the file's URI. Without the grant, the screen shows a read error and the send node
 * is disabled.
 */
package ch.beekeeper.sdk.ui.activities

import android.Manifest
import android.app.Activity
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileConfirmationActivityTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Each read writes a new 2048-byte hive-report.pdf in the cache directory and returns its file
     * URI. The send test reads it once into a local value, so the URI it compares is the one it
     * launched with.
     */
    private val uri get() = Uri.fromFile(File(context.cacheDir, "hive-report.pdf").apply { writeBytes(ByteArray(2048)) })

    @Test
    fun confirmAFileBeforeItIsSent() {
        // Grants READ_EXTERNAL_STORAGE before launch; the second test leaves it out.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val uri = uri
        // Launched for a result so the intent the activity finishes with can be read.
        ActivityScenario.launchActivityForResult<FileConfirmationActivity>(FileConfirmationActivity.IntentBuilder(uri).build(context)).use { scenario ->
            compose.waitForText("hive-report.pdf")
            compose.onNodeWithTag("FileConfirmationSend").performClick()
            // Waits until the activity has finished and set its result.
            idleUntil { scenario.result != null }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(uri, scenario.result.resultData.data)
        }
    }

    @Test
    fun aFileInSharedStorageIsNotSentWithoutThePermission() {
        // No permission is granted here, so the screen reports that the file can't be read and
        // keeps send disabled.
        ActivityScenario.launch<FileConfirmationActivity>(FileConfirmationActivity.IntentBuilder(uri).build(context)).use {
            compose.waitForText("The file can't be read.")
            compose.onNodeWithTag("FileConfirmationSend").assertIsNotEnabled()
        }
    }
}
