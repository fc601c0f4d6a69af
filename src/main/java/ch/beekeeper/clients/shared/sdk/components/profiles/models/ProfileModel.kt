/*
 * Namespace for the profile Id, which wraps its string value.
 */
package ch.beekeeper.clients.shared.sdk.components.profiles.models

interface ProfileModel {
    data class Id(val value: String)
}
