/*
 * Shows StreamFragment for the stream id given to IntentBuilder, which IdFragmentActivity reads
 * back as id. No title resource is passed, so no title is set.
 */
package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.ui.fragments.StreamFragment

class StreamActivity : IdFragmentActivity<StreamFragment>() {

    override fun buildFragment() = StreamFragment.Builder(id).build()

    class IntentBuilder(streamId: Int) : IdFragmentActivity.IntentBuilder(StreamActivity::class.java, streamId)
}
