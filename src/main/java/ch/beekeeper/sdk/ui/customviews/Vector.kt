package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object Vector {

    /**
     * The vector drawable [drawableId] tinted with [colorInt], with [insetDp] of space around it;
     * null when there is no such drawable.
     */
    fun getVectorDrawable(context: Context, @DrawableRes drawableId: Int, @ColorInt colorInt: Int, insetDp: Int): Drawable? {
        val drawable = AppCompatResources.getDrawable(context, drawableId)?.mutate() ?: return null
        drawable.setTint(colorInt)
        val inset = (insetDp * context.resources.displayMetrics.density).toInt()
        return InsetDrawable(drawable, inset)
    }
}
