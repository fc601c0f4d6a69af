package ch.beekeeper.sdk.core.utils

/**
 * A value that may be absent, for Rx streams, which carry no null.
 */
data class Optional<T>(val value: T?)
