/*
 * Each helper builds its URL from the current credentials as soon as it is called, then passes a
 * request builder and the full generic type to call. call holds the work until subscription. It
 * then adds the token, runs the request blocking on an IO thread, and either throws for a non-2xx
 * answer or decodes the body with Gson.
 */
package ch.beekeeper.sdk.core.client.v2

import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.utils.gson.GsonUtil
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The tenant's REST API (`/api/2/` of the signed-in account's tenant), with the account's token.
 * Bodies are JSON through [GsonUtil]; a non-2xx answer fails with [BeekeeperServiceException].
 * Calls run on the IO scheduler.
 */
@Singleton
class BeekeeperClient @Inject constructor(private val userSession: UserSession) {

    val httpClient: OkHttpClient = OkHttpClient()

    /**
     * It is public, like jsonBody and call, because public inline methods are expanded at their
     * call sites and may use only public members.
     */
    fun url(path: String, query: Map<String, Any?> = emptyMap()): HttpUrl {
        val credentials = userSession.userCredentials
        val builder = HttpUrl.Builder()
            .scheme(if (credentials.https) "https" else "http")
            .host(credentials.domainName.substringBefore(':'))
        // A domain such as host:8443 gives the host "host" and port 8443; with no numeric port,
        // the scheme's default port is used.
        credentials.domainName.substringAfter(':', "").toIntOrNull()?.let { builder.port(it) }
        builder.addPathSegments(API_PATH).addPathSegments(path.trimStart('/'))
        // Null query values are left out; other values are added through toString.
        query.forEach { (name, value) -> if (value != null) builder.addQueryParameter(name, value.toString()) }
        return builder.build()
    }

    /**
     * The reified TypeToken keeps the full type, such as List<String>, so Gson decodes the
     * elements instead of seeing an erased List.
     */
    inline fun <reified T> get(path: String, query: Map<String, Any?> = emptyMap()): Single<T> =
        call(Request.Builder().url(url(path, query)).get(), object : TypeToken<T>() {}.type)

    inline fun <reified T> post(path: String, body: Any? = null): Single<T> =
        call(Request.Builder().url(url(path)).post(jsonBody(body)), object : TypeToken<T>() {}.type)

    inline fun <reified T> put(path: String, body: Any? = null): Single<T> =
        call(Request.Builder().url(url(path)).put(jsonBody(body)), object : TypeToken<T>() {}.type)

    /**
     * The answer is decoded as a JsonObject and then dropped.
     */
    fun delete(path: String): Completable =
        call<JsonObject>(Request.Builder().url(url(path)).delete(), JsonObject::class.java).ignoreElement()

    /**
     * Sends [bytes] as the multipart part "file".
     */
    inline fun <reified T> upload(path: String, fileName: String, mimeType: String?, bytes: ByteArray): Single<T> {
        // Without a MIME type, the part is sent as application/octet-stream.
        val part = bytes.toRequestBody((mimeType ?: "application/octet-stream").toMediaType())
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, part)
            .build()
        return call(Request.Builder().url(url(path)).post(body), object : TypeToken<T>() {}.type)
    }

    fun jsonBody(body: Any?): RequestBody =
        (if (body == null) "{}" else GsonUtil.gson.toJson(body)).toRequestBody(JSON)

    fun <T> call(request: Request.Builder, type: Type): Single<T> = Single.fromCallable<T> {
        // The token is read at subscription, while the URL was fixed when the Single was built.
        // Without a token, no Authorization header is sent.
        userSession.userCredentials.token?.let { request.header("Authorization", "Token $it") }
        httpClient.newCall(request.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // The message is the body's error string if there is one, else the HTTP reason phrase.
            if (!response.isSuccessful) {
                throw BeekeeperServiceException(response.code, errorMessage(text) ?: response.message)
            }
            // An empty success body is parsed as {} so that it decodes to an empty object instead
            // of null.
            GsonUtil.gson.fromJson<T>(text.ifEmpty { "{}" }, type)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Any body that is not a JSON object with a string error field gives null, since every failure
     * is caught.
     */
    private fun errorMessage(text: String): String? =
        runCatching { GsonUtil.gson.fromJson(text, JsonObject::class.java)?.get("error")?.asString }.getOrNull()

    companion object {
        const val API_PATH = "api/2/"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
