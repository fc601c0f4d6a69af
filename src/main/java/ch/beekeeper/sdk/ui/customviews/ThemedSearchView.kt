package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import ch.beekeeper.sdk.core.utils.colors.ColorUtils
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.children
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.dimen

/**
 * A custom [SearchView] that applies a themed design, including custom colors,
 * rounded corners, and layout adjustments.
 *
 * This view dynamically adjusts its background, icon colors, text colors, and padding
 * based on the app's theme and design requirements.
 *
 * @param context The view context.
 * @param attrs The attribute set from the layout XML (optional).
 */
class ThemedSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SearchView(context, attrs) {

    init {
        val textColor = color(R.color.toolbar_title_color)
        val iconColor = color(R.color.toolbar_icon_color)
        // The hint uses the title color with 0.45 alpha, so it reads as secondary to typed text.
        val hintColor = ColorUtils.adjustAlpha(textColor, 0.45f)

        // Colors reach only the children present at construction; views added later keep their
        // default colors.
        applyColors(this, textColor, hintColor, iconColor)

        resetMaxWidth()
        setupSearchPlate()
        setupSearchText()
        setupSearchEditFrame()
    }


    /**
     * Resets the maximum width of the search view to fill the available space.
     */
    private fun resetMaxWidth() {
        // This lifts SearchView's width cap so the expanded field can fill the toolbar.
        maxWidth = Int.MAX_VALUE
    }

    /**
     * Setup Search Plate
     */
    private fun setupSearchPlate() {
        // Each setup step looks up an appcompat internal id and does nothing if that view is
        // absent.
        findViewById<View>(androidx.appcompat.R.id.search_plate)?.apply {
            setBackgroundResource(R.drawable.rounded_search_bar)
            layoutParams = (layoutParams as? MarginLayoutParams)?.apply {
                // The qualifier resolves the dimension against the search view instead of the
                // plate receiver.
                val margin = this@ThemedSearchView.dimen(R.dimen.material_std_dim_4dp)
                // Only vertical margins (4dp top and bottom) are set; horizontal margins become
                // zero.
                setMargins(0, margin, 0, margin)
            }

        }
    }

    private fun setupSearchText() {
        val padding = dimen(R.dimen.material_std_dim_12dp)
        findViewById<View>(androidx.appcompat.R.id.search_src_text)?.apply {
            // Vertical padding is forced to zero; only 12dp start and end padding remain.
            setPadding(padding, 0, padding, 0)
        }
    }

    private fun setupSearchEditFrame() {
        findViewById<View>(androidx.appcompat.R.id.search_edit_frame)?.apply {
            layoutParams = (layoutParams as? MarginLayoutParams)?.apply {
                // Without a left margin, the edit frame lines up with the plate's start edge.
                leftMargin = 0
            }
        }
    }

    /**
     * Recursively applies the specified text, hint, and icon colors to all child views within the provided [rootView].
     *
     * This function ensures that all [ImageView], [TextView], and [ViewGroup] elements within the hierarchy
     * are styled consistently:
     * - [ImageView] elements have their color filter updated to [iconColor].
     * - [TextView] elements have their text color set to [textColor] and hint text to [hintColor].
     * - Any [ViewGroup] (such as [LinearLayout]) encountered will be processed recursively.
     *
     * @param rootView The root view whose descendants will have their colors applied.
     * @param textColor The color to apply to text in [TextView] elements.
     * @param hintColor The color to apply to hint text in [TextView] elements.
     * @param iconColor The color filter to apply to [ImageView] elements.
     */
    private fun applyColors(rootView: ViewGroup, textColor: Int, hintColor: Int, iconColor: Int) {
        // Only ImageView, TextView and ViewGroup children are handled, and other views are
        // skipped. rootView itself is not recolored, and recursion goes as deep as the hierarchy.
        rootView.children.forEach { child ->
            when (child) {
                // Set icon color
                is ImageView -> child.setColorFilter(iconColor)
                // Set text and hint colors
                is TextView -> child.apply {
                    setTextColor(textColor)
                    setHintTextColor(hintColor)
                }
                // Recursively process child layouts
                is ViewGroup -> applyColors(child, textColor, hintColor, iconColor)
            }
        }
    }
}
