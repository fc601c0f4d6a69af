package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import com.google.gson.annotations.SerializedName

data class PostRealmModel(
    val id: Int = 0,
    @SerializedName("stream_id") val streamId: Int = 0,
    val author: ProfileRealmModel? = null,
    val text: String = "",
    @SerializedName("comment_count") val commentCount: Int = 0,
    @SerializedName("user_has_commented") val hasUserCommented: Boolean = false,
    /** The reactions the post got, most given first. */
    val reactions: List<ReactionRealmModel> = emptyList(),
    /** The key of the signed-in user's reaction. */
    @SerializedName("user_reaction") val userReaction: String? = null,
    @SerializedName("is_read") val isRead: Boolean = false,
) {
    val reactionSum: Int
        get() = reactions.sumOf { it.count }

    /**
     * This post as it is once the signed-in user's reaction is [reaction] (null: none), counts
     * included, as the server will count it.
     */
    fun withUserReaction(reaction: String?, name: String): PostRealmModel {
        val counts = reactions.associateByTo(LinkedHashMap(), { it.reaction }, { it })
        userReaction?.let { old -> counts[old]?.let { counts[old] = it.copy(count = it.count - 1) } }
        reaction?.let { new -> counts[new] = counts[new]?.let { it.copy(count = it.count + 1) } ?: ReactionRealmModel(new, name, 1) }
        return copy(
            userReaction = reaction,
            reactions = counts.values.filter { it.count > 0 }.sortedByDescending { it.count },
        )
    }
}
