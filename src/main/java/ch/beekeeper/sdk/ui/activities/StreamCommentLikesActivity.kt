package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.StreamCommentLikesFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

class StreamCommentLikesActivity : BaseFragmentActivity<StreamCommentLikesFragment>() {

    companion object {
        private const val EXTRA_COMMENT_ID = "ch.beekeeper.sdk.ui.StreamCommentLikesActivity.comment_id"
    }

    private val commentId: Int by bindExtra(EXTRA_COMMENT_ID)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_comment_likes)
    }

    override fun buildFragment() = StreamCommentLikesFragment.Builder(commentId).build()

    class IntentBuilder(commentId: Int) : ActivityIntentBuilder(StreamCommentLikesActivity::class.java) {
        init {
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
        }
    }
}
