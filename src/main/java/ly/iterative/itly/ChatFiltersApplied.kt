package ly.iterative.itly

/**
 * User applied filters or a search to the chat inbox
 */
public class ChatFiltersApplied(
    filtered: Array<String>,
    searched: Boolean,
) : Event("Chat Filters Applied", mapOf(
    "Filtered" to filtered,
    "Searched" to searched,
))
