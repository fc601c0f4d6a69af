package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName

data class StreamRealmModel(
    val id: Int = 0,
    val name: String = "",
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("reactions_enabled") val areReactionsEnabled: Boolean = true,
    @SerializedName("comments_enabled") val areCommentsEnabled: Boolean = true,
    @SerializedName("hide_like_count") val hidePostAndCommentLikeCount: Boolean = false,
    /** The reactions the posts of this stream can get, each with its name. */
    @SerializedName("available_reactions") val availableReactions: List<ReactionRealmModel> = emptyList(),
)

/**
 * A reaction by its server key, with its display name and, on a post, how many gave it.
 */
data class ReactionRealmModel(
    val reaction: String = "",
    val name: String = "",
    val count: Int = 0,
)
