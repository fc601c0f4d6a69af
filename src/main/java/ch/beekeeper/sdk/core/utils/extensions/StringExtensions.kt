package ch.beekeeper.sdk.core.utils.extensions

/**
 * Null for a null or empty string.
 */
fun String?.takeUnlessEmpty(): String? = this?.takeUnless { it.isEmpty() }
