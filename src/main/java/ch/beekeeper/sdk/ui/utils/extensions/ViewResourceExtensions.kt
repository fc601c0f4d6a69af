/*
 * Resource lookups through a view's context, and a lazy sequence over a view group's children.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

@ColorInt
fun View.color(@ColorRes id: Int): Int = context.getColor(id)

/**
 * The dimension in whole pixels.
 */
fun View.dimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * The range is fixed from childCount when the property is read; children are fetched only as the
 * sequence is walked.
 */
val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map(::getChildAt)
