/*
 * A profile as lists show it, with its texts as TextUIModel; deleted and suspended default to
 * false.
 */
package ch.beekeeper.clients.shared.sdk.components.profiles.models

import ch.beekeeper.clients.shared.sdk.utils.text.TextUIModel

data class ProfileUIModel(
    val id: ProfileModel.Id,
    val avatar: String?,
    val name: TextUIModel,
    val jobTitle: TextUIModel,
    val isDeleted: Boolean = false,
    val isSuspended: Boolean = false,
)
