package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import androidx.annotation.PluralsRes

/**
 * A plural resource for [quantity], formatted with [formatArgs] (or with the quantity when there
 * are none).
 */
class PluralsResLocalizable(@PluralsRes val resId: Int, val quantity: Int, vararg val formatArgs: Any) : Localizable {

    override fun localize(context: Context): CharSequence {
        val args = if (formatArgs.isEmpty()) arrayOf<Any>(quantity) else formatArgs
        return context.resources.getQuantityString(resId, quantity, *args)
    }

    override fun equals(other: Any?): Boolean =
        other is PluralsResLocalizable && other.resId == resId && other.quantity == quantity &&
            other.formatArgs.contentEquals(formatArgs)

    override fun hashCode(): Int = 31 * (31 * resId + quantity) + formatArgs.contentHashCode()
}
