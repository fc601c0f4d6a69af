/*
 * Maps a stored post to the shared domain post, keeping only its id, as text.
 */
package ch.beekeeper.sdk.core.domains.streams.mappers

import ch.beekeeper.clients.shared.sdk.components.posts.models.PostModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel

fun PostRealmModel.toDomainModel() = PostModel(id = id.toString())
