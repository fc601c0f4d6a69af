package ch.beekeeper.sdk.ui.utils.compose

import androidx.compose.runtime.Immutable

/**
 * A list Compose may treat as immutable.
 */
@Immutable
data class ImmutableList<T>(val data: List<T>) {
    fun isEmpty(): Boolean = data.isEmpty()
}

fun <T> emptyImmutableList(): ImmutableList<T> = ImmutableList(emptyList())
