/*
 * Resolves colour resources to colour ints and turns a colour int into a state list.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * ContextCompat uses the theme-aware lookup where the platform has one.
 */
@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * This colour as a tint for every state.
 */
fun @receiver:ColorInt Int.tint(): ColorStateList = ColorStateList.valueOf(this)
