package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import androidx.core.text.HtmlCompat

/**
 * HTML (such as a message body) as styled text.
 */
data class HtmlLocalizable(val html: String) : Localizable {
    override fun localize(context: Context): CharSequence =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
}
