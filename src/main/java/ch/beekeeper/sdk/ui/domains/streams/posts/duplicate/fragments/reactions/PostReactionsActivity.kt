/*
 * Hosts PostReactionsFragment for the post id passed through IntentBuilder, under the post
 * reactions title.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.IdFragmentActivity

class PostReactionsActivity : IdFragmentActivity<PostReactionsFragment>(R.string.title_post_reactions) {

    /**
     * The id given to IntentBuilder is the post id handed on to the fragment.
     */
    override fun buildFragment() = PostReactionsFragment.Builder(id).build()

    class IntentBuilder(postId: Int) : IdFragmentActivity.IntentBuilder(PostReactionsActivity::class.java, postId)
}
