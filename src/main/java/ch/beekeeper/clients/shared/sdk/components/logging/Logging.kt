/*
 * Wraps tag names in LogTag and writes debug messages to Android's log.
 */
package ch.beekeeper.clients.shared.sdk.components.logging

import android.util.Log

@JvmInline
value class LogTag(val name: String)

fun logDebug(tag: LogTag, message: String) {
    Log.d(tag.name, message)
}
