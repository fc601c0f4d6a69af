/*
 * Holds a string resource id with format args and resolves them only when given a context.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import androidx.annotation.StringRes

/**
 * A string resource, formatted with [formatArgs] when there are any.
 */
class StringResLocalizable(@StringRes val resId: Int, vararg val formatArgs: Any) : Localizable {

    /**
     * getText keeps the resource's styling when unformatted; getString formats the args into plain
     * text.
     */
    override fun localize(context: Context): CharSequence =
        if (formatArgs.isEmpty()) context.getText(resId) else context.getString(resId, *formatArgs)

    override fun equals(other: Any?): Boolean =
        other is StringResLocalizable && other.resId == resId && other.formatArgs.contentEquals(formatArgs)

    override fun hashCode(): Int = 31 * resId + formatArgs.contentHashCode()
}
