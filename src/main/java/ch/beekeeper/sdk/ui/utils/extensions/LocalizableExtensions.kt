/*
 * Wraps plain strings as localizables and shows a localizable in a text view.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.widget.TextView
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.TextLocalizable

fun String.toLocalizable(): Localizable = TextLocalizable(this)

/**
 * Shows [localizable]; null clears the text.
 */
fun TextView.setText(localizable: Localizable?) {
    // The view's own context resolves the text.
    text = localizable?.localize(context) ?: ""
}
