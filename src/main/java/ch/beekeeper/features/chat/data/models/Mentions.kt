package ch.beekeeper.features.chat.data.models

import com.google.gson.annotations.SerializedName

/**
 * Who a message mentions: the users [userIds], everyone of the chat ([containsAllMention]), and
 * whether it names single users ([containsIndividualMention]).
 */
data class Mentions(
    @SerializedName("user_ids") val userIds: List<String>?,
    @SerializedName("all") val containsAllMention: Boolean,
    @SerializedName("individual") val containsIndividualMention: Boolean,
) {
    /**
     * Whether a mentioned user is not a member of the chat, whose members are [chatMembersIds].
     */
    fun containsChatNonMemberMention(chatMembersIds: Collection<String>): Boolean =
        userIds.orEmpty().any { it !in chatMembersIds }
}
