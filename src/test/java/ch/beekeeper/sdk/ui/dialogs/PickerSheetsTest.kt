/*
 * Shows two bottom-sheet dialog configs through StreamSelectorActivity's updateDialogState and
 * checks that picking an entry reaches the WithDialog listener as one event carrying the dialog id
 * and the chosen item. The show helper launches the activity, passes the config and listener on
 * the main thread, runs the test body while the scenario is open, then closes it. The list sheet
 * is a RecyclerView that is laid out and clicked by hand. The options sheet is Compose and is
 * reached through its test tags.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.StreamSelectorActivity
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.OptionsBottomSheetDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.SelectableListBottomSheetDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.defaults.ImagePickerDialogConfig
import ch.beekeeper.sdk.ui.dialogs.ui.OptionsBottomSheetDialogTestTags
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.waitForTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PickerSheetsTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Every report from a sheet lands here as a dialog id and an event. The tests read it with
     * single(), so a missing or duplicated report fails them.
     */
    private val events = mutableListOf<Pair<String, WithDialog.DialogEvent>>()

    private val listener = object : WithDialog {
        // Cancellations are not recorded, so a sheet that cancels instead of reporting leaves the
        // list empty.
        override fun onDialogCancelled(dialogId: String) {}
        override fun onDialogEvent(dialogId: String, event: WithDialog.DialogEvent) {
            events += dialogId to event
        }
    }

    private fun show(config: DialogConfig, afterShown: () -> Unit) {
        val intent = StreamSelectorActivity.IntentBuilder().build(RuntimeEnvironment.getApplication())
        // The use block closes the scenario once afterShown returns, so all assertions must run
        // inside the callback.
        ActivityScenario.launch<StreamSelectorActivity>(intent).use { scenario ->
            scenario.onActivity { it.updateDialogState(config, listener) }
            afterShown()
        }
    }

    @Test
    fun thePickerSheetReportsTheItemChosen() = show(ImagePickerDialogConfig.DEFAULT) {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.items_list)
        // The list is measured and laid out by hand so the RecyclerView binds its rows before they
        // are counted and clicked. The width is exactly 1080 pixels. A height spec of 0 means
        // unspecified mode, so the list takes its full content height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.childCount)
        // The second row, index 1, is the one expected to carry PICTURE_TAG.
        list.getChildAt(1).performClick()

        val (dialogId, event) = events.single()
        assertEquals(ImagePickerDialogConfig.IMAGE_OPTIONS_DIALOG_ID, dialogId)
        assertEquals(ImagePickerDialogConfig.PICTURE_TAG, (event as SelectableListBottomSheetDialogConfig.ItemClicked).item.tag)
    }

    @Test
    fun theOptionsSheetReportsItsOption() = show(
        OptionsBottomSheetDialogConfig(
            dialogId = "attachment",
            items = listOf(
                OptionsBottomSheetDialogConfig.Option(1, "Take photo".toLocalizable(), R.drawable.ic_modern_camera_filled),
                OptionsBottomSheetDialogConfig.Option(2, "Gallery".toLocalizable(), R.drawable.ic_modern_image),
            ),
        ),
    ) {
        // Waiting for the tag lets the Compose sheet finish composing before the click is sent.
        compose.waitForTag(OptionsBottomSheetDialogTestTags.item(2))
        compose.onNodeWithTag(OptionsBottomSheetDialogTestTags.item(2)).performClick()

        val (dialogId, event) = events.single()
        assertEquals("attachment", dialogId)
        assertEquals(2, (event as OptionsBottomSheetDialogConfig.OptionClicked).option.id)
        // Choosing an option must also dismiss the sheet, not only report the choice.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
