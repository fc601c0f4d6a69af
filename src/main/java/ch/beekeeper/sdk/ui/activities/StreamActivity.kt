package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.ui.fragments.StreamFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

class StreamActivity : BaseFragmentActivity<StreamFragment>() {

    companion object {
        private const val EXTRA_STREAM_ID = "ch.beekeeper.sdk.ui.StreamActivity.stream_id"
    }

    private val streamId: Int by bindExtra(EXTRA_STREAM_ID)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun buildFragment() = StreamFragment.Builder(streamId).build()

    class IntentBuilder(streamId: Int) : ActivityIntentBuilder(StreamActivity::class.java) {
        init {
            intent.putExtra(EXTRA_STREAM_ID, streamId)
        }
    }
}
