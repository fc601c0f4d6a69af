package ch.beekeeper.clients.shared.sdk.utils.state

/**
 * One part of a view state; screens key what they derive from it on the property.
 */
data class ViewStateProperty<T>(val data: T)
