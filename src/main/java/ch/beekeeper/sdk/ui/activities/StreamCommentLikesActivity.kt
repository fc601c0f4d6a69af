/*
 * Shows StreamCommentLikesFragment for the comment id given to IntentBuilder. IdFragmentActivity
 * stores that id as its extra and reads it back as id, under the title_comment_likes title.
 */
package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.StreamCommentLikesFragment

class StreamCommentLikesActivity : IdFragmentActivity<StreamCommentLikesFragment>(R.string.title_comment_likes) {

    override fun buildFragment() = StreamCommentLikesFragment.Builder(id).build()

    class IntentBuilder(commentId: Int) : IdFragmentActivity.IntentBuilder(StreamCommentLikesActivity::class.java, commentId)
}
