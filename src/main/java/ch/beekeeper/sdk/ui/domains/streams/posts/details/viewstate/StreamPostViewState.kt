/*
 * Holds the full screen state with one field per PartialStreamPostViewState variant. Each field
 * stores the variant itself rather than its payload, so the reducer can place an incoming partial
 * state straight into its slot.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate

import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.PartialStreamPostViewState.BlockingLoading
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.PartialStreamPostViewState.CommentImage
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.PartialStreamPostViewState.CommentText
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.PartialStreamPostViewState.Dialog
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.PartialStreamPostViewState.SendButton

/**
 * Every field has a default, so StreamPostViewState() is the starting state: no image, empty text,
 * send button and blocking loading with isVisible false, and no dialog config.
 */
internal data class StreamPostViewState(
    val commentImage: CommentImage = CommentImage(null),
    val commentText: CommentText = CommentText(""),
    val sendButton: SendButton = SendButton(isVisible = false),
    val blockingLoading: BlockingLoading = BlockingLoading(false),
    val dialog: Dialog = Dialog(null),
)
