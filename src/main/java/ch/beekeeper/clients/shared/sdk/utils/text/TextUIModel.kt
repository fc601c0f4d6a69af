package ch.beekeeper.clients.shared.sdk.utils.text

sealed interface TextUIModel {
    val text: String

    data class PlainText(override val text: String) : TextUIModel
}
