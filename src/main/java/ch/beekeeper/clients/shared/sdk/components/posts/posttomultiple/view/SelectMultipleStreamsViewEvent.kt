package ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.view

import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel

sealed interface SelectMultipleStreamsViewEvent : ViewEvent {

    /**
     * The user is done: the post goes to [streams].
     */
    data class ConfirmSelection(val streams: List<StreamUIModel>) : SelectMultipleStreamsViewEvent
}
