/*
 * A user id with its display name, which may be null.
 */
package ch.beekeeper.sdk.core.domains.profiles.models

import com.google.gson.annotations.SerializedName

data class SimpleProfile(
    @SerializedName("user_id") val userId: String,
    @SerializedName("display_name") val displayName: String?,
)
