package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text that is resolved against a context when shown.
 */
interface Localizable {

    fun localize(context: Context): CharSequence

    companion object {
        val EMPTY: Localizable = TextLocalizable("")
    }
}

/**
 * A text that needs no resources.
 */
data class TextLocalizable(val text: CharSequence) : Localizable {
    override fun localize(context: Context): CharSequence = text
}

fun localizable(@StringRes resId: Int): Localizable = StringResLocalizable(resId)
