package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that turns web addresses in its text into links while linkify is on.
 */
class LinkifyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setLinkifyEnabled(enabled: Boolean) {
        autoLinkMask = if (enabled) Linkify.WEB_URLS else 0
        text = text.toString()
    }
}
