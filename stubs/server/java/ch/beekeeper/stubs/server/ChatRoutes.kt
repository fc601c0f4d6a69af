package ch.beekeeper.stubs.server

import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Chats as their members see them (type, muted, admin), their members and messages, the
 * translations each user asked for, and the files the app uploads (kept in [uploads]).
 */
class ChatRoutes(seed: Seed, private val account: AccountRoutes) : Routes {

    class Translation(val userId: String = "", val stanzaId: String = "", val body: String = "", val language: String = "")

    class Chat(
        val id: String = "",
        val type: String = "",
        val members: List<String> = emptyList(),
        val admins: List<String> = emptyList(),
        val mutedBy: List<String> = emptyList(),
        /** As the API gives them. */
        val messages: List<JsonObject> = emptyList(),
        val translations: List<Translation> = emptyList(),
    )

    class ChatsSeed(val chats: List<Chat> = emptyList())

    class Upload(val id: Int, val userId: String, val usageType: String, val name: String, val bytes: ByteArray)

    private val chats = seed.read<ChatsSeed>("chats.json").chats

    /**
     * Uploads are held only in memory, for as long as this server runs; their ids count up from 1
     * in the order they arrive.
     */
    val uploads = CopyOnWriteArrayList<Upload>()

    override fun register(router: Router) {
        router.get("/api/2/chats/([^/]+)") { request ->
            withChat(request) { chat, userId ->
                Response.json(mapOf("type" to chat.type, "muted" to (userId in chat.mutedBy), "admin" to (userId in chat.admins)))
            }
        }
        router.get("/api/2/chats/([^/]+)/members") { request -> withChat(request) { chat, _ -> Response.json(chat.members) } }
        router.get("/api/2/chats/([^/]+)/messages/([^/]+)") { request ->
            withChat(request) { chat, _ ->
                chat.messages.firstOrNull { it.get("stanza_id")?.asString == request.params[1] }
                    ?.let { Response.json(it) }
                    ?: Response.error(404, "No message ${request.params[1]}")
            }
        }
        router.get("/api/2/chats/([^/]+)/translations") { request ->
            withChat(request) { chat, userId ->
                Response.json(
                    chat.translations.filter { it.userId == userId }
                        .map { mapOf("stanza_id" to it.stanzaId, "body" to it.body, "language" to it.language) },
                )
            }
        }
        router.post("/api/2/files/(attachment_file|attachment_image|voice_recording)") { request ->
            val (name, bytes) = filePart(request) ?: return@post Response.error(400, "A file part is needed")
            val upload = Upload(uploads.size + 1, account.currentUser(request)!!.id, request.params[0], name, bytes)
            uploads += upload
            Response.json(mapOf("id" to upload.id, "name" to name, "size" to bytes.size, "url" to "/files/${upload.id}/$name"))
        }
    }

    private fun withChat(request: Request, respond: (Chat, String) -> Response): Response {
        val chat = chats.firstOrNull { it.id == request.params[0] } ?: return Response.error(404, "No chat ${request.params[0]}")
        val userId = account.currentUser(request)!!.id
        return if (userId in chat.members) respond(chat, userId) else Response.error(403, "Not a member of this chat")
    }

    /**
     * The name and content of the multipart part "file".
     */
    private fun filePart(request: Request): Pair<String, ByteArray>? {
        val boundary = request.header("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() } ?: return null
        val body = String(request.body, Charsets.ISO_8859_1)
        return body.split("--$boundary").firstNotNullOfOrNull { part ->
            val headers = part.substringBefore("\r\n\r\n")
            if (!headers.contains("name=\"file\"")) return@firstNotNullOfOrNull null
            val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: "file"
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }
}
