package ch.beekeeper.sdk.core.domains.config

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import com.google.gson.JsonObject
import io.reactivex.Single
import javax.inject.Inject

class ClientConfigRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * The tenant's client configuration, with the "features" it turns on.
     */
    fun getClientConfig(): Single<JsonObject> = client.get("config/client")
}
