package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple

import java.io.Serializable

/**
 * A stream the user chose to post in, as the selection sheet returns it.
 */
data class SelectedStreamResult(
    val streamId: Int,
    val streamName: String,
    val streamIconPath: String?,
    val streamDisabled: Boolean,
) : Serializable
