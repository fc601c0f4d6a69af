/*
 * Holds what a reaction button shows: either an emoji string or a drawable resource id.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class ButtonIcon(val content: IconContent)

sealed interface IconContent {
    data class Emoji(val emoji: String) : IconContent

    data class ImageResource(@param:DrawableRes val resourceId: Int) : IconContent
}
