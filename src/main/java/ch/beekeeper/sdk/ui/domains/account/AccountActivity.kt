/*
 * Single-fragment activity showing AccountFragment. It injects itself through the UI activity
 * subcomponent, and IntentBuilder makes the intent that opens it.
 */
package ch.beekeeper.sdk.ui.domains.account

import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

internal class AccountActivity : BaseFragmentActivity<AccountFragment>() {

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun buildFragment() = AccountFragment.Builder().build()

    class IntentBuilder : ActivityIntentBuilder(AccountActivity::class.java)
}
