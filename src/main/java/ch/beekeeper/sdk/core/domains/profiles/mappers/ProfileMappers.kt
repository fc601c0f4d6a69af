/*
 * Maps a stored profile to the UI model shared with other clients, with name and job title as
 * plain text. A missing job title becomes an empty string, not null.
 */
package ch.beekeeper.sdk.core.domains.profiles.mappers

import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileModel
import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileUIModel
import ch.beekeeper.clients.shared.sdk.utils.text.TextUIModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel

fun ProfileRealmModel.toUIModel() = ProfileUIModel(
    id = ProfileModel.Id(id),
    avatar = avatar,
    name = TextUIModel.PlainText(displayName),
    jobTitle = TextUIModel.PlainText(jobTitle.orEmpty()),
    isDeleted = isDeleted,
    isSuspended = isSuspended,
)
