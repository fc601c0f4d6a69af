package ch.beekeeper.sdk.ui.utils.compose

import androidx.compose.runtime.Immutable

/**
 * Lets Compose treat a value of a class it can't prove stable as immutable.
 */
@Immutable
data class ImmutableWrapper<T>(private val value: T) {
    fun get(): T = value
}

fun <T> T.toImmutableWrapper(): ImmutableWrapper<T> = ImmutableWrapper(this)
