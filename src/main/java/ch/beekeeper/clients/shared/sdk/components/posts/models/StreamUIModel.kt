package ch.beekeeper.clients.shared.sdk.components.posts.models

import ch.beekeeper.clients.shared.sdk.utils.text.TextUIModel

/**
 * A stream a post can go to, as a list of them shows it.
 *
 * @param disabled the stream can't be checked or unchecked (the post is in it already).
 */
data class StreamUIModel(
    val id: String,
    val name: TextUIModel,
    val iconPath: String? = null,
    val disabled: Boolean = false,
    val isChecked: Boolean = false,
)
