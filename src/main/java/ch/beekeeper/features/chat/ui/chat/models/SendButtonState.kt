/*
 * Whether the chat's send button sends or shows as disabled.
 */
package ch.beekeeper.features.chat.ui.chat.models

enum class SendButtonState {
    SEND,
    SEND_DISABLED,
}
