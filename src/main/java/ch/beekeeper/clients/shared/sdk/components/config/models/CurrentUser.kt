/*
 * Immutable value holding a user's display name, admin flag and ID.
 */
package ch.beekeeper.clients.shared.sdk.components.config.models

data class CurrentUser(
    val displayName: String,
    val isAdmin: Boolean,
    val userId: String,
)
