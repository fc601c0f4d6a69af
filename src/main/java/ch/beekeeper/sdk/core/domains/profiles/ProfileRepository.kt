/*
 * Fetches the display names for a set of user ids in one request, sent as a comma-joined user_ids
 * query value.
 */
package ch.beekeeper.sdk.core.domains.profiles

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.domains.profiles.models.SimpleProfile
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * The names of the users [userIds]; none asked for, none fetched.
     */
    fun getSimpleProfiles(userIds: Set<String>): Single<List<SimpleProfile>> =
        if (userIds.isEmpty()) {
            Single.just(emptyList())
        } else {
            // For the ids {"a", "b"}, the query is user_ids=a,b. The order of the set gives the
            // order in the string.
            client.get("profiles", mapOf("user_ids" to userIds.joinToString(",")))
        }
}
