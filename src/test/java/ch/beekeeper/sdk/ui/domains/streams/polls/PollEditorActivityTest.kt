/*
 * Launches PollEditorActivity with two poll options, edits them through the Compose fields, and
 * checks the options returned in the result bundle. The expected list shows that existing options
 * keep their ids. A typed new option comes back trimmed with id 0, and a new option left blank is
 * dropped.
 */
package ch.beekeeper.sdk.ui.domains.streams.polls

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.streams.utils.PollUtils
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForTag
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PollEditorActivityTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun editAPollsOptionsAndGetThemBack() {
        val options = listOf(PollOptionRealmModel(1, "Spring"), PollOptionRealmModel(2, "Summer"))
        val intent = PollEditorActivity.IntentBuilder(options).build(RuntimeEnvironment.getApplication())
        ActivityScenario.launchActivityForResult<PollEditorActivity>(intent).use { scenario ->
            compose.waitForTag("PollEditorOption1")
            // Field tags count from 0, so Option1 is the second option, Summer. It keeps id 2 and
            // becomes Autumn.
            compose.onNodeWithTag("PollEditorOption1").performTextReplacement("Autumn")
            compose.onNodeWithTag("PollEditorAddOption").performClick()
            // The added option gets index 2. Its surrounding spaces are expected to be trimmed
            // away in the result.
            compose.onNodeWithTag("PollEditorOption2").performTextInput(" Winter ")
            // A new option left blank is not an option.
            compose.onNodeWithTag("PollEditorAddOption").performClick()
            // Done is a menu item, so it is clicked through the activity's shadow.
            scenario.onActivity { shadowOf(it).clickMenuItem(R.id.menu_poll_done) }

            // The result exists only once the activity finishes, so the test polls for it.
            idleUntil { scenario.result != null }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(
                listOf(PollOptionRealmModel(1, "Spring"), PollOptionRealmModel(2, "Autumn"), PollOptionRealmModel(0, "Winter")),
                PollUtils.fromBundle(scenario.result.resultData.getBundleExtra(PollEditorActivity.EXTRA_OPTIONS)),
            )
        }
    }
}
