package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions

import android.os.Bundle
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

class PostReactionsActivity : BaseFragmentActivity<PostReactionsFragment>() {

    companion object {
        private const val EXTRA_POST_ID = "ch.beekeeper.sdk.ui.PostReactionsActivity.post_id"
    }

    private val postId: Int by bindExtra(EXTRA_POST_ID)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_post_reactions)
    }

    override fun buildFragment() = PostReactionsFragment.Builder(postId).build()

    class IntentBuilder(postId: Int) : ActivityIntentBuilder(PostReactionsActivity::class.java) {
        init {
            intent.putExtra(EXTRA_POST_ID, postId)
        }
    }
}
