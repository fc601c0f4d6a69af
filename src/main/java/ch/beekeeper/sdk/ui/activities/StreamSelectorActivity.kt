/*
 * Shows StreamSelectorFragment under a fixed title. The intent carries no extras, since the
 * fragment needs no arguments.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

/**
 * Picks the stream of a new post; the result carries [StreamSelectorFragment.EXTRA_STREAM_ID].
 */
class StreamSelectorActivity : BaseFragmentActivity<StreamSelectorFragment>() {

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    /**
     * The fragment takes no arguments, so it is made with its constructor rather than a Builder.
     * It is built only on first creation; a recreated screen keeps the restored one.
     */
    override fun buildFragment() = StreamSelectorFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_choose_stream)
    }

    class IntentBuilder : ActivityIntentBuilder(StreamSelectorActivity::class.java)
}
