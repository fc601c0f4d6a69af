package ch.beekeeper.sdk.core.utils.html.utils

import android.graphics.Typeface
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

/**
 * A styled text as the HTML a message keeps: its characters escaped, its bold, italic,
 * underlined, struck-through and linked parts in tags, new lines as `<br>`.
 */
class HtmlBuilder(private val text: Spanned) {

    fun escapeHtml(): String = buildString {
        var start = 0
        while (start < text.length) {
            val end = text.nextSpanTransition(start, text.length, CharacterStyle::class.java)
            val tags = text.getSpans(start, end, CharacterStyle::class.java)
                .filter { text.getSpanStart(it) <= start && text.getSpanEnd(it) >= end }
                .flatMap(::tagsOf)
            tags.forEach { (open, _) -> append(open) }
            append(TextUtils.htmlEncode(text.substring(start, end)).replace("\n", "<br>"))
            tags.asReversed().forEach { (_, close) -> append(close) }
            start = end
        }
    }

    private fun tagsOf(span: CharacterStyle): List<Pair<String, String>> = when (span) {
        is StyleSpan -> listOfNotNull(
            ("<b>" to "</b>").takeIf { span.style and Typeface.BOLD != 0 },
            ("<i>" to "</i>").takeIf { span.style and Typeface.ITALIC != 0 },
        )
        is UnderlineSpan -> listOf("<u>" to "</u>")
        is StrikethroughSpan -> listOf("<s>" to "</s>")
        is URLSpan -> listOf("<a href=\"${TextUtils.htmlEncode(span.url)}\">" to "</a>")
        else -> emptyList()
    }
}
