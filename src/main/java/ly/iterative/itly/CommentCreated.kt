package ly.iterative.itly

/**
 * User commented on a post
 */
public class CommentCreated(
    streamId: Int,
    containsImage: Boolean,
) : Event("Comment Created", mapOf(
    "Stream ID" to streamId,
    "Contains Image" to containsImage,
))
