package ly.iterative.itly

/**
 * User clicked the chats tab of the navigation bar
 */
public class NavigationBarChatsTabClicked(
    chatVersion: ChatVersion,
) : Event("Navigation Bar Chats Tab Clicked", mapOf(
    "Chat Version" to chatVersion.value,
)) {
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }
}
