package ch.beekeeper.stubs.server

/**
 * Help and support: files attached to a request are uploaded first (a type the tenant doesn't
 * take, or a file over its size limit, is refused), then the request names their URLs.
 */
class SupportRoutes(seed: Seed, private val account: AccountRoutes) : Routes {

    class Attachment(val id: String, val fileName: String, val mimeType: String, val size: Int, val url: String)

    class SupportRequest(
        val userId: String,
        val name: String?,
        val email: String?,
        val subject: String?,
        val description: String?,
        val attachments: List<String>?,
    )

    private class SupportSeed(val maxAttachmentBytes: Int, val allowedTypes: List<String>, val requests: List<SupportRequest>)

    private val data = seed.read<SupportSeed>("support.json")

    private val gson = seed.gson

    val attachments = mutableListOf<Attachment>()

    val requests: MutableList<SupportRequest> = data.requests.toMutableList()

    override fun register(router: Router) {
        router.post("/api/2/support/attachments") { request -> upload(request) }
        router.post("/api/2/support/requests") { request -> send(request) }
        router.get("/api/2/support/requests") { Response.json(requests) }
    }

    @Synchronized
    private fun upload(request: Request): Response {
        val part = filePart(request) ?: return Response.error(400, "No file was sent")
        return when {
            data.allowedTypes.none { part.mimeType.startsWith(it) } ->
                Response.error(400, "${part.fileName}: files of this type can't be attached")
            part.bytes.size > data.maxAttachmentBytes -> Response.error(400, "${part.fileName} is too large")
            else -> {
                val id = "attachment-${attachments.size + 1}"
                val attachment = Attachment(id, part.fileName, part.mimeType, part.bytes.size, "/api/2/support/attachments/$id")
                attachments += attachment
                Response.json(attachment, 201)
            }
        }
    }

    @Synchronized
    private fun send(request: Request): Response {
        val body = request.json<SupportRequest>(gson)
        val known = attachments.map { it.url }
        val error = when {
            body.subject.isNullOrBlank() -> "A subject is required"
            body.description.isNullOrBlank() -> "A description is required"
            body.attachments.orEmpty().any { it !in known } -> "Unknown attachment"
            else -> null
        }
        if (error != null) return Response.error(400, error)
        val stored = SupportRequest(account.currentUser(request)!!.id, body.name, body.email, body.subject, body.description, body.attachments)
        requests += stored
        return Response.json(stored, 201)
    }

    private class FilePart(val fileName: String, val mimeType: String, val bytes: ByteArray)

    /**
     * The part "file" of a multipart body (bytes kept one to one through ISO-8859-1).
     */
    private fun filePart(request: Request): FilePart? {
        val boundary = request.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return null
        val body = String(request.body, Charsets.ISO_8859_1)
        return body.split("--$boundary").firstNotNullOfOrNull { part ->
            val headers = part.substringBefore("\r\n\r\n")
            if (!headers.contains("name=\"file\"")) return@firstNotNullOfOrNull null
            FilePart(
                fileName = headers.substringAfter("filename=\"").substringBefore('"'),
                mimeType = headers.substringAfter("Content-Type: ", "application/octet-stream").substringBefore("\r\n"),
                bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1),
            )
        }
    }
}
