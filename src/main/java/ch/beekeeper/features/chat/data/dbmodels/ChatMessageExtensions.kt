package ch.beekeeper.features.chat.data.dbmodels

import androidx.core.text.HtmlCompat

/**
 * The body as plain text, without its markup; null without a body.
 */
fun ChatMessage.getInnerText(): String? =
    body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() }
