/*
 * Fetches the signed-in user from the users/me endpoint and maps the answer to the shared
 * CurrentUser model.
 */
package ch.beekeeper.sdk.ui.domains.user

import ch.beekeeper.clients.shared.sdk.components.config.models.CurrentUser
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import javax.inject.Inject

class UserRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * The user the signed-in account's token belongs to.
     */
    fun getCurrentUser(): Single<CurrentUser> =
        client.get<UserDto>("users/me").map { CurrentUser(it.displayName, it.isAdmin, it.id) }

    /**
     * Gson fills this class by the serialized names display_name and is_admin. Being private, it
     * is used only inside this repository.
     */
    private class UserDto(
        val id: String,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("is_admin") val isAdmin: Boolean,
    )
}
