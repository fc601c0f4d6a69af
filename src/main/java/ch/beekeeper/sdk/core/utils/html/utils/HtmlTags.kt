package ch.beekeeper.sdk.core.utils.html.utils

import ch.beekeeper.sdk.core.utils.html.tags.HtmlTag

private val OPENING_TAG = Regex("<([a-zA-Z]+)([^>]*)>")
private val HREF = Regex("href\\s*=\\s*\"([^\"]*)\"")

/**
 * The markup of this HTML, in the order first seen. A link that carries `data-mention` is a
 * mention of a user.
 */
fun String.getHtmlTags(): Set<HtmlTag> = OPENING_TAG.findAll(this).mapNotNull { match ->
    val attributes = match.groupValues[2]
    when (match.groupValues[1].lowercase()) {
        "b", "strong" -> HtmlTag.Bold
        "i", "em" -> HtmlTag.Italic
        "s", "strike", "del" -> HtmlTag.Strikethrough
        "u" -> HtmlTag.Underline
        "a" -> if ("data-mention" in attributes) {
            HtmlTag.Mention
        } else {
            HtmlTag.Hyperlink(HREF.find(attributes)?.groupValues?.get(1).orEmpty())
        }
        else -> null
    }
}.toCollection(LinkedHashSet())
