package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import ch.beekeeper.sdk.ui.config.BeekeeperColors

/**
 * A spinner in the tenant's colour.
 */
class ThemedCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(BeekeeperColors(context).primary)
    }
}
