/*
 * A profile as the server's JSON gives it, under Gson names. Defaults fill fields the JSON lacks,
 * and ProfileMappers turns it into a ProfileUIModel.
 */
package ch.beekeeper.sdk.core.domains.profiles.dbmodels

import com.google.gson.annotations.SerializedName

data class ProfileRealmModel(
    val id: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("job_title") val jobTitle: String? = null,
    val avatar: String? = null,
    @SerializedName("is_deleted") val isDeleted: Boolean = false,
    @SerializedName("is_suspended") val isSuspended: Boolean = false,
)
