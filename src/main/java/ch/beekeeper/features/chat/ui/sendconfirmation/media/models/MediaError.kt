package ch.beekeeper.features.chat.ui.sendconfirmation.media.models

import ch.beekeeper.sdk.ui.utils.localization.Localizable

/**
 * What is wrong with the medium [file] (its name).
 */
data class MediaError(
    val file: String?,
    val title: Localizable,
    val subtitle: Localizable,
)
