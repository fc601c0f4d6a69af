package ch.beekeeper.stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.net.URLConnection

/**
 * What is done to a post and its comments on the post details screen: comments written and
 * edited (their images are files uploaded to [chats]), posts deleted, moved to another stream or
 * copied into others, and uploaded files the app does not use. The posts are those of [streams].
 */
class PostRoutes(private val streams: StreamsRoutes, private val account: AccountRoutes, private val chats: ChatRoutes) : Routes {

    private val posts get() = streams.data.posts

    /** The uploaded files the app said it does not use. */
    val markedForDeletion: MutableSet<Int> = mutableSetOf()

    override fun register(router: Router) {
        router.post("/api/2/files/(\\d+)/mark_for_deletion") { request ->
            val id = request.params[0].toInt()
            if (chats.uploads.none { it.id == id && it.userId == account.currentUser(request)!!.id }) return@post Response.error(404, "No file $id of yours")
            markedForDeletion += id
            Response.json(mapOf("id" to id))
        }
        router.get("/api/2/posts/(\\d+)/comments") { request ->
            streams.withPost(request) { post, _ -> Response.json(post.comments.map { commentJson(it, post) }) }
        }
        router.post("/api/2/posts/(\\d+)/comments") { request ->
            streams.withPost(request) { post, stream ->
                if (!stream.commentsEnabled) return@withPost Response.error(403, "Comments are off in this stream")
                val body = request.json().asJsonObject
                val text = body.string("text")?.trim().orEmpty()
                val fileId = body.int("file_id")
                if (text.isEmpty() && fileId == null) return@withPost Response.error(400, "A comment needs a text or an image")
                if (fileId != null && upload(fileId) == null) return@withPost Response.error(400, "No file $fileId")
                val comment = StreamsRoutes.Comment(
                    id = (posts.flatMap { it.comments }.maxOfOrNull { it.id } ?: 0) + 1,
                    userId = account.currentUser(request)!!.id,
                    text = text,
                    fileId = fileId,
                )
                post.comments += comment
                Response.json(commentJson(comment, post))
            }
        }
        router.get("/api/2/comments/(\\d+)") { request -> withComment(request) { comment, post -> Response.json(commentJson(comment, post)) } }
        router.put("/api/2/comments/(\\d+)") { request ->
            withComment(request) { comment, post ->
                if (comment.userId != account.currentUser(request)!!.id) return@withComment Response.error(403, "Only its author edits a comment")
                val body = request.json().asJsonObject
                val text = body.string("text")?.trim().orEmpty()
                val fileId = body.int("file_id")
                if (text.isEmpty() && fileId == null) return@withComment Response.error(400, "A comment needs a text or an image")
                if (fileId != null && upload(fileId) == null) return@withComment Response.error(400, "No file $fileId")
                comment.text = text
                comment.fileId = fileId
                Response.json(commentJson(comment, post))
            }
        }
        router.delete("/api/2/posts/(\\d+)") { request ->
            withOwnPost(request) { post ->
                posts.remove(post)
                Response.json(mapOf("id" to post.id))
            }
        }
        router.put("/api/2/posts/(\\d+)/stream") { request ->
            withOwnPost(request) { post ->
                val streamId = request.json().asJsonObject.int("stream_id") ?: return@withOwnPost Response.error(400, "stream_id is needed")
                val stream = streams.data.streams.firstOrNull { it.id == streamId } ?: return@withOwnPost Response.error(400, "No stream $streamId")
                if (streamId == post.streamId) return@withOwnPost Response.error(400, "The post is in this stream already")
                post.streamId = streamId
                Response.json(streams.postJson(post, stream, request))
            }
        }
        router.post("/api/2/posts/(\\d+)/duplicates") { request ->
            withOwnPost(request) { post ->
                val ids = request.json().asJsonObject.get("stream_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }
                if (ids.isNullOrEmpty()) return@withOwnPost Response.error(400, "stream_ids are needed")
                val targets = ids.map { id -> streams.data.streams.firstOrNull { it.id == id } ?: return@withOwnPost Response.error(400, "No stream $id") }
                if (targets.any { it.id == post.streamId }) return@withOwnPost Response.error(400, "The post is in stream ${post.streamId} already")
                val copies = targets.map { stream ->
                    StreamsRoutes.Post(posts.maxOf { it.id } + 1, stream.id, account.currentUser(request)!!.id, post.text)
                        .also { posts += it }
                        .let { streams.postJson(it, stream, request) }
                }
                Response.json(copies)
            }
        }
    }

    /**
     * Only its author or an admin changes a post.
     */
    private fun withOwnPost(request: Request, respond: (StreamsRoutes.Post) -> Response): Response =
        streams.withPost(request) { post, _ ->
            val user = account.currentUser(request)!!
            if (post.userId == user.id || user.isAdmin) respond(post) else Response.error(403, "Not your post")
        }

    private fun withComment(request: Request, respond: (StreamsRoutes.Comment, StreamsRoutes.Post) -> Response): Response {
        val id = request.params[0].toInt()
        val post = posts.firstOrNull { post -> post.comments.any { it.id == id } } ?: return Response.error(404, "No comment $id")
        return respond(post.comments.first { it.id == id }, post)
    }

    private fun commentJson(comment: StreamsRoutes.Comment, post: StreamsRoutes.Post) = mapOf(
        "id" to comment.id,
        "post_id" to post.id,
        "author" to streams.profileJson(comment.userId),
        "text" to comment.text,
        "media" to comment.fileId?.let(::upload)?.let {
            mapOf("id" to it.id, "url" to "/files/${it.id}/${it.name}", "mimeType" to URLConnection.guessContentTypeFromName(it.name), "ready" to true)
        },
    )

    private fun upload(fileId: Int) = chats.uploads.firstOrNull { it.id == fileId }

    private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it is JsonNull }?.asString

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless(JsonElement::isJsonNull)?.asInt
}
