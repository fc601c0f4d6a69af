package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.MovePostStreamSelectorFragment

/**
 * Moves a post to the stream the user picks; RESULT_OK once it is moved.
 */
class MovePostStreamSelectorActivity : IdFragmentActivity<MovePostStreamSelectorFragment>(R.string.title_move_post) {

    override fun buildFragment() = MovePostStreamSelectorFragment.Builder(id).build()

    class IntentBuilder(postId: Int) : IdFragmentActivity.IntentBuilder(MovePostStreamSelectorActivity::class.java, postId)
}
