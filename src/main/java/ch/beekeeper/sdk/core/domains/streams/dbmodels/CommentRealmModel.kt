/*
 * A comment as the server's JSON gives it. Every field has a default, so an absent field leaves 0,
 * empty text or null.
 */
package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import com.google.gson.annotations.SerializedName

data class CommentRealmModel(
    val id: Int = 0,
    @SerializedName("post_id") val postId: Int = 0,
    val author: ProfileRealmModel? = null,
    val text: String = "",
    /** Its image. */
    val media: MediumRealmModel? = null,
)
