package ch.beekeeper.features.chat.ui.chat.viewstate

import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig

/**
 * A change to a chat screen's state.
 */
sealed interface PartialChatViewState {

    /**
     * The dialog to show; null shows none.
     */
    data class Dialog(val config: MenuDialogConfig?) : PartialChatViewState {

        enum class ActionType {
            RESEND,
            CANCEL_SENDING,
            REPLY,
            DELETE,
            COPY,
            SHOW_TRANSLATION,
            HIDE_TRANSLATION,
            SHOW_MESSAGE_INFO,
            CREATE_TASK,
            REPORT,
        }
    }
}
