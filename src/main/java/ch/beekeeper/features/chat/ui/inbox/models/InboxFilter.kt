/*
 * The chat inbox filters: unread, group and one-on-one chats.
 */
package ch.beekeeper.features.chat.ui.inbox.models

sealed interface InboxFilter

data object Unread : InboxFilter

data object GroupChats : InboxFilter

data object OneOnOne : InboxFilter
