/*
 * Hosts the help and support fragment in an activity of its own and offers an intent builder to
 * start it.
 */
package ch.beekeeper.sdk.ui.domains.support

import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

class HelpAndSupportActivity : BaseFragmentActivity<HelpAndSupportFragment>() {

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    /**
     * Each call builds a new fragment with no arguments.
     */
    override fun buildFragment() = HelpAndSupportFragment.Builder().build()

    class IntentBuilder : ActivityIntentBuilder(HelpAndSupportActivity::class.java)
}
