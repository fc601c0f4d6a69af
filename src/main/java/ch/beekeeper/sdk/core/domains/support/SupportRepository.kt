package ch.beekeeper.sdk.core.domains.support

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Help and support requests to the tenant, and the files attached to them.
 */
@Singleton
class SupportRepository @Inject constructor(private val client: BeekeeperClient) {

    class Contact(@SerializedName("display_name") val displayName: String?, val email: String?)

    class SupportRequest(
        val name: String,
        val email: String,
        val subject: String,
        val description: String,
        /** The URLs of the uploaded attachments. */
        val attachments: List<String>,
    )

    private class UploadedAttachment(val url: String)

    /**
     * The signed-in user's name and address, which a request is sent by.
     */
    fun getContact(): Single<Contact> = client.get("users/me")

    /**
     * Uploads an attachment and gives its URL. A file the tenant refuses fails with a bad request.
     */
    fun uploadAttachment(fileName: String, mimeType: String, bytes: ByteArray): Single<String> =
        client.upload<UploadedAttachment>("support/attachments", fileName, mimeType, bytes).map { it.url }

    fun sendRequest(request: SupportRequest): Completable =
        client.post<JsonObject>("support/requests", request).ignoreElement()
}
