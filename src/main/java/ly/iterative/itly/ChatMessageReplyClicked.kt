package ly.iterative.itly

/**
 * User clicked reply on a chat message
 */
public class ChatMessageReplyClicked : Event("Chat Message Reply Clicked", mapOf())
