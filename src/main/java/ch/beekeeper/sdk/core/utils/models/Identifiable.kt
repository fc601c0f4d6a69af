package ch.beekeeper.sdk.core.utils.models

/**
 * A model with an id that tells it apart in a list.
 */
interface Identifiable {
    val id: String
}
