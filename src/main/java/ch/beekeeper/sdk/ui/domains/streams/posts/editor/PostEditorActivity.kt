package ch.beekeeper.sdk.ui.domains.streams.posts.editor

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.IdFragmentActivity

/**
 * The post editor for a new post in a stream.
 */
class PostEditorActivity : IdFragmentActivity<PostEditorFragment>(R.string.title_new_post) {

    override fun buildFragment() = PostEditorFragment.Builder(id).build()

    class IntentBuilder(streamId: Int) : IdFragmentActivity.IntentBuilder(PostEditorActivity::class.java, streamId)
}
