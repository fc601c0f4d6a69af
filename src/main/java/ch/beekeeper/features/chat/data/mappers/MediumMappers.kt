package ch.beekeeper.features.chat.data.mappers

import ch.beekeeper.features.chat.data.dbmodels.ChatMessageAttachment
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel

/**
 * The attachment as a medium of the gallery; null unless it is one ([ChatMessageAttachment.isMedium]).
 * A sent file plays as it is, so it is always ready.
 */
fun ChatMessageAttachment.toMedium(videosEnabled: Boolean): MediumRealmModel? =
    if (isMedium(videosEnabled)) MediumRealmModel(fileId, url, mimeType, true, versions) else null
