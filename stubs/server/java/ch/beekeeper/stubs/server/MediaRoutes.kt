package ch.beekeeper.stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLConnection
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/**
 * The tenant's files: images in several widths (drawn here, one colour a file), videos, and a
 * video as an HLS playlist, and the files uploaded to [chats] as they were sent. A file needs a
 * user's token ("Token ...") or a bearer JWT signed with one for this host. Every request is kept
 * in [requests].
 */
class MediaRoutes(seed: Seed, private val account: AccountRoutes, private val chats: ChatRoutes) : Routes {

    class File(
        val id: Int,
        val name: String,
        val mimeType: String,
        val width: Int,
        val height: Int,
        val widths: List<Int>,
        val playlist: Boolean = false,
    ) {
        val path: String get() = "/files/$id/$name"

        fun versionPath(width: Int) = "/files/$id/w$width/$name"

        val playlistPath: String get() = "/files/$id/playlist.m3u8"
    }

    class MediaSeed(val files: List<File>)

    class FileRequest(val path: String, val authorization: String?, val status: Int)

    val files: List<File> = seed.read<MediaSeed>("media.json").files

    val requests = CopyOnWriteArrayList<FileRequest>()

    override fun register(router: Router) {
        router.get("/files/(\\d+)/(.+)") { request ->
            serve(request).also { requests += FileRequest(request.path, request.header("Authorization"), it.status) }
        }
    }

    private fun serve(request: Request): Response {
        if (!isAuthorized(request)) return Response.error(401, "Not signed in")
        val id = request.params[0].toInt()
        val name = request.params[1]
        chats.uploads.firstOrNull { it.id == id && it.name == name }?.let { upload ->
            return Response.bytes(upload.bytes, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
        }
        val file = files.firstOrNull { it.id == id } ?: return Response.error(404, "No such file")
        val version = Regex("w(\\d+)/(.+)").matchEntire(name)
        return when {
            name == file.name -> content(file, file.width)
            version != null && version.groupValues[2] == file.name && version.groupValues[1].toInt() in file.widths ->
                content(file, version.groupValues[1].toInt())
            // The playlist names one segment, and that segment is a single TS_PACKET of filler
            // bytes rather than encoded video.
            file.playlist && name == "playlist.m3u8" -> Response(200, "application/vnd.apple.mpegurl", PLAYLIST.toByteArray())
            file.playlist && name == "segment0.ts" -> Response.bytes(ByteArray(TS_PACKET) { (if (it == 0) 0x47 else 0xFF).toByte() }, "video/mp2t")
            else -> Response.error(404, "No such version")
        }
    }

    /**
     * Unlike a real file store, content is made up on each request. An image is drawn as one flat
     * colour at the asked width, with its height scaled to keep the file's ratio: width 400 of a
     * 1200×900 file gives 400×300. Any other type is just the text "video" followed by the name.
     */
    private fun content(file: File, width: Int): Response =
        if (file.mimeType.startsWith("image/")) {
            val image = BufferedImage(width, width * file.height / file.width, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                color = Color(file.id * 0x2F1B7 and 0xFFFFFF)
                fillRect(0, 0, image.width, image.height)
                dispose()
            }
            val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
            Response.bytes(bytes, file.mimeType)
        } else {
            Response.bytes("video ${file.name}".toByteArray(), file.mimeType)
        }

    private fun isAuthorized(request: Request): Boolean {
        val authorization = request.header("Authorization") ?: return false
        if (authorization.startsWith("Token ")) return account.userForToken(authorization.removePrefix("Token ")) != null
        val parts = authorization.removePrefix("Bearer ").split('.')
        if (!authorization.startsWith("Bearer ") || parts.size != 3) return false
        val signed = account.users.any { user -> sign("${parts[0]}.${parts[1]}", user.token) == parts[2] }
        val claims = String(Base64.getUrlDecoder().decode(parts[1]))
        val expiry = Regex("\"exp\":(\\d+)").find(claims)?.groupValues?.get(1)?.toLong() ?: 0
        val host = request.header("Host")?.substringBefore(':')
        return signed && expiry >= System.currentTimeMillis() / 1000 && claims.contains("\"aud\":\"$host\"")
    }

    private fun sign(content: String, key: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(content.toByteArray()))
    }

    private companion object {
        const val TS_PACKET = 188
        val PLAYLIST = """
            #EXTM3U
            #EXT-X-VERSION:3
            #EXT-X-TARGETDURATION:2
            #EXTINF:2.0,
            segment0.ts
            #EXT-X-ENDLIST
        """.trimIndent() + "\n"
    }
}
