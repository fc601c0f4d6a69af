package ch.beekeeper.features.chat.data.models

enum class ChatType {
    ONE_ON_ONE,
    GROUP,
    CAMPAIGN,
    SURVEY,
}
