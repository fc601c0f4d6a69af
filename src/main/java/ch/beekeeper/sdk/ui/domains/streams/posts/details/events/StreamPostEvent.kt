/*
 * One-off outcomes of sending a comment, which StreamPostActivity.handleEvent turns into a cleared
 * box and a reload, or into an error shown.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class StreamPostEvent : BaseActivityEvent() {

    data class OnCommentSent(val commentId: Int) : StreamPostEvent()

    data class OnCommentSendingFailed(val error: Throwable) : StreamPostEvent()
}
