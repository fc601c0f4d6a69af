package ch.beekeeper.sdk.core.utils.extensions

import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Null for an empty list.
 */
fun <T> List<T>.takeUnlessEmpty(): List<T>? = takeUnless { it.isEmpty() }

/**
 * True, or null for false.
 */
fun Boolean.trueOrNull(): Boolean? = takeIf { it }

/**
 * The time from this date until [other] (negative when [other] is earlier).
 */
infix fun Date.until(other: Date): Duration = (other.time - time).milliseconds
