/*
 * Events of the duplicate sheet besides Close; PostDuplicated follows a successful copy.
 */
package ch.beekeeper.clients.shared.sdk.components.posts.duplicate.view

import ch.beekeeper.clients.shared.sdk.ViewEvent

sealed interface PostDuplicateViewEvent : ViewEvent {

    data object PostDuplicated : PostDuplicateViewEvent
}
