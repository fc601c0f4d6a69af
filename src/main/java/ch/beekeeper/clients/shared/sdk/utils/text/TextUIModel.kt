/*
 * Text for display; PlainText's localize returns the text unchanged, whatever the context.
 */
package ch.beekeeper.clients.shared.sdk.utils.text

import android.content.Context

sealed interface TextUIModel {
    val text: String

    fun localize(context: Context): String = text

    data class PlainText(override val text: String) : TextUIModel
}
