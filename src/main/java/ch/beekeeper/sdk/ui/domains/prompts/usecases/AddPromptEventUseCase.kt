/*
 * Posts a body of {"type": type} to prompts/{promptId}/events through BeekeeperClient and
 * completes on success. Any string is accepted as type; SEEN and CLOSED are the values defined
 * here.
 */
package ch.beekeeper.sdk.ui.domains.prompts.usecases

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import com.google.gson.JsonObject
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Tells the tenant what the user did with one of its prompts ([SEEN], [CLOSED]).
 */
class AddPromptEventUseCase @Inject constructor(
    private val client: BeekeeperClient,
) : CompletableParamsUseCase<AddPromptEventUseCase.Params>() {

    data class Params(val promptId: String, val type: String)

    override fun buildUseCase(params: Params): Completable =
        client.post<JsonObject>("prompts/${params.promptId}/events", mapOf("type" to params.type)).ignoreElement()

    companion object {
        const val SEEN = "seen"
        const val CLOSED = "closed"
    }
}
