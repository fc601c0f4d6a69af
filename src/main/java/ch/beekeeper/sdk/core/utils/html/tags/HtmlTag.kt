package ch.beekeeper.sdk.core.utils.html.tags

/**
 * The markup a message body can hold.
 */
sealed class HtmlTag {
    data object Bold : HtmlTag()
    data class Hyperlink(val url: String) : HtmlTag()
    data object Mention : HtmlTag()
    data object Italic : HtmlTag()
    data object Strikethrough : HtmlTag()
    data object Underline : HtmlTag()
}
