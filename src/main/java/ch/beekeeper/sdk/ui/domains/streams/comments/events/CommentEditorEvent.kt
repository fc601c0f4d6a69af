/*
 * One-off outcomes sent to the editor screen: CommentSaved closes it, and CommentEditingFailed
 * carries the error from loading or saving.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class CommentEditorEvent : BaseActivityEvent() {

    data object CommentSaved : CommentEditorEvent()

    data class CommentEditingFailed(val error: Throwable) : CommentEditorEvent()
}
