/*
 * Checks that a ThemedSearchView built under the app theme takes its text, hint and icon colours
 * from the toolbar colour resources, uses the rounded background for its search plate and has no
 * width cap. It finds the search view's child views by their appcompat library ids, so it depends
 * on the view inflating that standard layout.
 */
package ch.beekeeper.sdk.ui.customviews

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ch.beekeeper.sdk.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemedSearchViewTest {

    @Test
    fun theSearchViewTakesTheToolbarsColoursAndTheRoundedPlate() {
        // The theme wrapper is needed because the view resolves its colours and background through
        // the theme it is created with.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Beekeeper)
        val view = ThemedSearchView(context)
        val title = context.getColor(R.color.toolbar_title_color)
        val icon = context.getColor(R.color.toolbar_icon_color)

        val text = view.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        assertEquals(title, text.currentTextColor)
        // The hint keeps the title colour's RGB bits and swaps its alpha byte for 0x73. For
        // example, a title colour of 0xFF202020 gives 0x73202020.
        assertEquals(title and 0xFFFFFF or (0x73 shl 24), text.hintTextColors.defaultColor)
        listOf(androidx.appcompat.R.id.search_button, androidx.appcompat.R.id.search_close_btn).forEach {
            // The search and close buttons must both carry the same SRC_ATOP filter in the icon
            // colour.
            assertEquals(PorterDuffColorFilter(icon, PorterDuff.Mode.SRC_ATOP), view.findViewById<ImageView>(it).colorFilter)
        }
        val plate = view.findViewById<View>(androidx.appcompat.R.id.search_plate)
        assertEquals(R.drawable.rounded_search_bar, shadowOf(plate.background).createdFromResId)
        // Int.MAX_VALUE as the maximum width means the view is not capped.
        assertEquals(Int.MAX_VALUE, view.maxWidth)
    }
}
