package ch.beekeeper.sdk.core.network

import android.content.Context
import android.net.Uri
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.utils.SystemUtils
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The headers of the app's requests that don't go through its API client (media, downloads, web
 * pages).
 */
class HttpHeaderBuilder(context: Context) {

    private val headers = linkedMapOf<String, String>()

    fun userAgent(): HttpHeaderBuilder = apply { headers["User-Agent"] = SystemUtils.getUserAgent() }

    /**
     * The account's token; nothing without one.
     */
    fun authorization(token: String?): HttpHeaderBuilder = apply {
        if (token != null) headers[AUTHORIZATION] = "Token $token"
    }

    /**
     * A short-lived bearer JWT for [uri]'s host, signed (HS256) with the account's token and
     * naming the token by its public id; nothing without both.
     */
    fun jwtAuthorization(uri: Uri, credentials: UserCredentials): HttpHeaderBuilder = apply {
        val token = credentials.token ?: return@apply
        val publicId = credentials.tokenPublicId ?: return@apply
        val now = System.currentTimeMillis() / 1000
        val header = encode("""{"alg":"HS256","typ":"JWT","kid":"$publicId"}""".toByteArray())
        val claims = encode("""{"aud":"${uri.host}","sub":"${credentials.userId}","iat":$now,"exp":${now + JWT_LIFETIME_S}}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(token.toByteArray(), "HmacSHA256")) }
        headers[AUTHORIZATION] = "Bearer $header.$claims.${encode(mac.doFinal("$header.$claims".toByteArray()))}"
    }

    fun build(): Map<String, String> = headers.toMap()

    private fun encode(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private companion object {
        const val AUTHORIZATION = "Authorization"
        const val JWT_LIFETIME_S = 300
    }
}
