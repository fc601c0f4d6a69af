/*
 * The chat kinds, read from the tenant's JSON by their lower-case names.
 */
package ch.beekeeper.features.chat.data.models

import com.google.gson.annotations.SerializedName

enum class ChatType {
    @SerializedName("one_on_one") ONE_ON_ONE,
    @SerializedName("group") GROUP,
    @SerializedName("campaign") CAMPAIGN,
    @SerializedName("survey") SURVEY,
}
