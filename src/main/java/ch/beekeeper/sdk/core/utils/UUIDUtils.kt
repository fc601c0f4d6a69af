/*
 * Makes a random UUID as a 36-character hyphenated string.
 */
package ch.beekeeper.sdk.core.utils

import java.util.UUID

object UUIDUtils {

    fun createUUID(): String = UUID.randomUUID().toString()
}
