/*
 * Immutable value holding a single boolean feature flag, compared by value.
 */
package ch.beekeeper.clients.shared.sdk.components.config.models

data class FeatureFlags(
    val contactBeekeeperSupportEnabled: Boolean
)
