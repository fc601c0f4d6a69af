/*
 * Wraps an HTML string so that it is parsed into styled text when localized.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import ch.beekeeper.sdk.ui.utils.localization.HtmlLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable

fun String.toHtmlLocalizable(): Localizable = HtmlLocalizable(this)
