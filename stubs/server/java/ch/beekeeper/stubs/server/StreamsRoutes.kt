package ch.beekeeper.stubs.server

import com.google.gson.JsonNull

/**
 * Streams and their posts: reactions, who gave them, comment likes and which posts each user
 * has read. What the app sends is kept in memory.
 */
class StreamsRoutes(seed: Seed, private val account: AccountRoutes) : Routes {

    class AvailableReaction(val reaction: String = "", val name: String = "")

    class Stream(
        val id: Int = 0,
        val name: String = "",
        val reactionsEnabled: Boolean = true,
        val commentsEnabled: Boolean = true,
        val hideLikeCount: Boolean = false,
        val availableReactions: List<AvailableReaction> = emptyList(),
        /** Only admins may post in it. */
        val adminsOnlyPosting: Boolean = false,
    )

    class Profile(val id: String = "", val displayName: String = "", val jobTitle: String? = null)

    class Comment(
        val id: Int = 0,
        val userId: String = "",
        val likes: List<String> = emptyList(),
        var text: String = "",
        /** The id of its image, an uploaded file. */
        var fileId: Int? = null,
    )

    class Post(
        val id: Int = 0,
        var streamId: Int = 0,
        val userId: String = "",
        val text: String = "",
        /** User id to reaction key, in the order they reacted. */
        val reactions: LinkedHashMap<String, String> = LinkedHashMap(),
        val comments: MutableList<Comment> = mutableListOf(),
        val readBy: MutableSet<String> = mutableSetOf(),
    )

    class StreamsSeed(val streams: List<Stream> = emptyList(), val profiles: List<Profile> = emptyList(), val posts: MutableList<Post> = mutableListOf())

    val data = seed.read<StreamsSeed>("streams.json")

    override fun register(router: Router) {
        router.get("/api/2/streams") { request ->
            val user = account.currentUser(request)!!
            val canPost = request.query["can_post"] == "true"
            Response.json(data.streams.filter { !canPost || user.isAdmin || !it.adminsOnlyPosting }.map(::streamJson))
        }
        router.get("/api/2/streams/(\\d+)") { request -> withStream(request) { Response.json(streamJson(it)) } }
        router.get("/api/2/streams/(\\d+)/posts") { request ->
            withStream(request) { stream ->
                val posts = data.posts.filter { it.streamId == stream.id }.sortedByDescending { it.id }
                Response.json(page(request, posts).map { postJson(it, stream, request) })
            }
        }
        router.get("/api/2/posts/(\\d+)") { request -> withPost(request) { post, stream -> Response.json(postJson(post, stream, request)) } }
        router.put("/api/2/posts/(\\d+)/reaction") { request ->
            withPost(request) { post, stream ->
                val reaction = request.json().asJsonObject.get("reaction")?.takeUnless { it is JsonNull }?.asString
                val userId = account.currentUser(request)!!.id
                when {
                    reaction == null -> post.reactions.remove(userId)
                    stream.availableReactions.none { it.reaction == reaction } ->
                        return@withPost Response.error(400, "Unknown reaction: $reaction")
                    else -> {
                        post.reactions.remove(userId)
                        post.reactions[userId] = reaction
                    }
                }
                Response.json(postJson(post, stream, request))
            }
        }
        router.get("/api/2/posts/(\\d+)/reactions") { request ->
            withPost(request) { post, _ ->
                val reaction = request.query["reaction"] ?: return@withPost Response.error(400, "A reaction is needed")
                val userIds = post.reactions.filterValues { it == reaction }.keys.toList()
                Response.json(page(request, userIds).map(::profileJson))
            }
        }
        router.get("/api/2/comments/(\\d+)/likes") { request ->
            val commentId = request.params[0].toInt()
            val comment = data.posts.flatMap { it.comments }.firstOrNull { it.id == commentId }
                ?: return@get Response.error(404, "No comment $commentId")
            Response.json(page(request, comment.likes).map(::profileJson))
        }
        router.post("/api/2/posts/read") { request ->
            val ids = request.json().asJsonObject.get("post_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }
                ?: return@post Response.error(400, "post_ids are needed")
            val posts = ids.map { id -> data.posts.firstOrNull { it.id == id } ?: return@post Response.error(400, "No post $id") }
            posts.forEach { it.readBy += account.currentUser(request)!!.id }
            Response.json(mapOf("read" to ids.size))
        }
    }

    private fun withStream(request: Request, respond: (Stream) -> Response): Response {
        val id = request.params[0].toInt()
        return data.streams.firstOrNull { it.id == id }?.let(respond) ?: Response.error(404, "No stream $id")
    }

    fun withPost(request: Request, respond: (Post, Stream) -> Response): Response {
        val id = request.params[0].toInt()
        val post = data.posts.firstOrNull { it.id == id } ?: return Response.error(404, "No post $id")
        return respond(post, data.streams.first { it.id == post.streamId })
    }

    private fun <T> page(request: Request, items: List<T>): List<T> {
        val offset = request.query["offset"]?.toIntOrNull() ?: 0
        val limit = request.query["limit"]?.toIntOrNull() ?: 20
        return items.drop(offset).take(limit)
    }

    private fun streamJson(stream: Stream) = mapOf(
        "id" to stream.id,
        "name" to stream.name,
        "reactions_enabled" to stream.reactionsEnabled,
        "comments_enabled" to stream.commentsEnabled,
        "hide_like_count" to stream.hideLikeCount,
        "available_reactions" to stream.availableReactions,
    )

    fun postJson(post: Post, stream: Stream, request: Request): Map<String, Any?> {
        val userId = account.currentUser(request)!!.id
        val counts = post.reactions.values.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
        return mapOf(
            "id" to post.id,
            "stream_id" to post.streamId,
            "author" to profileJson(post.userId),
            "text" to post.text,
            "comment_count" to post.comments.size,
            "user_has_commented" to post.comments.any { it.userId == userId },
            "reactions" to counts.map { (reaction, count) ->
                mapOf("reaction" to reaction, "name" to stream.availableReactions.firstOrNull { it.reaction == reaction }?.name, "count" to count)
            },
            "user_reaction" to post.reactions[userId],
            "is_read" to (userId in post.readBy),
        )
    }

    fun profileJson(userId: String): Map<String, Any?> {
        val user = account.users.firstOrNull { it.id == userId }
        val profile = data.profiles.firstOrNull { it.id == userId }
        return mapOf(
            "id" to userId,
            "display_name" to (user?.displayName ?: profile?.displayName ?: userId),
            "job_title" to profile?.jobTitle,
        )
    }
}
