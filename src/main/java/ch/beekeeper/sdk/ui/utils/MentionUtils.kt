package ch.beekeeper.sdk.ui.utils

import android.text.Spannable
import android.text.SpannableStringBuilder

object MentionUtils {

    /**
     * A mention is a span over a text starting with "@"; each gets a space on either side where
     * it touches other text.
     */
    fun ensureMentionSpacing(text: Spannable): CharSequence {
        val result = SpannableStringBuilder(text)
        text.getSpans(0, text.length, Any::class.java)
            .filter { text.getSpanEnd(it) > text.getSpanStart(it) && text[text.getSpanStart(it)] == '@' }
            .distinctBy { text.getSpanStart(it) to text.getSpanEnd(it) }
            .sortedByDescending { text.getSpanStart(it) }
            .forEach { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                if (end < text.length && !text[end].isWhitespace()) result.insert(end, " ")
                if (start > 0 && !text[start - 1].isWhitespace()) result.insert(start, " ")
            }
        return result
    }
}
