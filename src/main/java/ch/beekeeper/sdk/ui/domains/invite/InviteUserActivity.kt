/*
 * The first fragment comes from buildFragment. The two listener callbacks then swap the fragment
 * in R.id.fragment_container with replace, so only one fragment is shown at a time and no back
 * stack entry is added.
 */
package ch.beekeeper.sdk.ui.domains.invite

import android.os.Bundle
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.fragments.InviteUserFragment
import ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

/**
 * Hosts the invitation form and, once a user is invited, the success screen, whose "invite
 * another" brings a new form. Each fragment, restored ones too, gets this screen as its listener.
 */
internal class InviteUserActivity :
    BaseFragmentActivity<Fragment>(),
    InviteUserFragment.InviteUserListener,
    InviteUserSuccessFragment.InviteUserSuccessListener {

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, because fragments restored from savedInstanceState are
        // attached during super.onCreate. A listener added later would miss those attaches, and
        // the restored fragments would have no listener.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is InviteUserFragment -> fragment.listener = this
                is InviteUserSuccessFragment -> fragment.listener = this
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun buildFragment(): Fragment = InviteUserFragment.Builder().build()

    override fun didInviteUser(user: UserRealmModel) {
        // The success fragment gets the invited user's display name and the tenant name read
        // through InviteUserWrapper.
        show(InviteUserSuccessFragment.Builder(user.displayName, InviteUserWrapper(this).tenantName).build())
    }

    override fun showInviteUser() {
        show(InviteUserFragment.Builder().build())
    }

    private fun show(fragment: Fragment) {
        // commit() schedules the transaction instead of running it at once, and it throws if
        // called after the activity has saved its state.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    class IntentBuilder : ActivityIntentBuilder(InviteUserActivity::class.java)
}
