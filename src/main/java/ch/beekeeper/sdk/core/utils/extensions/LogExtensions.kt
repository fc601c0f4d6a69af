/*
 * Thin wrappers over Android's Log. The tagged functions take the tag from a LogTag's name, and
 * the receiver functions take it from the calling object's simple class name.
 */
package ch.beekeeper.sdk.core.utils.extensions

import android.util.Log
import ch.beekeeper.sdk.core.utils.logs.LogTag

fun logDebug(tag: LogTag, message: String) {
    Log.d(tag.name, message)
}

fun logInfo(tag: LogTag, message: String) {
    Log.i(tag.name, message)
}

fun logError(tag: LogTag, message: String) {
    Log.e(tag.name, message)
}

fun Any.logInfo(message: String) {
    Log.i(javaClass.simpleName, message)
}

fun Any.logError(message: String) {
    Log.e(javaClass.simpleName, message)
}

/**
 * Logs the stack trace as well, even when the message is null.
 */
fun Any.logException(throwable: Throwable) {
    Log.e(javaClass.simpleName, throwable.message, throwable)
}
