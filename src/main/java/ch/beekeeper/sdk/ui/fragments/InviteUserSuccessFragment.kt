/*
 * Shows the result screen after a user invite: a localized message filled with the invited user's
 * display name and the tenant name, and a button to invite another user. Builder stores both
 * strings in the fragment arguments under private keys, which the delegated properties read back.
 * onResume then puts them into the text and wires the button to the listener.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import ch.beekeeper.sdk.core.utils.StringFormatter
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import kotterknife.bindView

internal class InviteUserSuccessFragment : BaseFragment() {

    /**
     * Set by the host; when it is null, taps on the invite-another button do nothing.
     */
    var listener: InviteUserSuccessListener? = null

    interface InviteUserSuccessListener {
        fun showInviteUser()
    }

    private val nameParam: String? by bindArgument(EXTRA_NAME)
    private val tenantParam: String? by bindArgument(EXTRA_TENANT_NAME)
    private val inviteUserDescription: TextView by bindView(R.id.invite_user_success_description)
    private val inviteUserButton: Button by bindView(R.id.invite_another_user_button)

    override val layoutResource: Int
        get() = R.layout.invite_user_success_view

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the text and the click handler are set again each time the
        // fragment returns to the foreground; the template receives the name first and the tenant
        // second.
        inviteUserDescription.text = StringFormatter.format(
            context!!.getString(
                R.string.label_invite_user_success
            ),
            nameParam,
            tenantParam
        )
        inviteUserButton.setOnClickListener { listener?.showInviteUser() }
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    companion object {

        private const val EXTRA_NAME = "ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment.Name"
        private const val EXTRA_TENANT_NAME = "ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment.tenant"
    }

    internal class Builder(userDisplayName: String, tenantName: String) :
        FragmentBuilder<InviteUserSuccessFragment> {

        private val arguments: Bundle = Bundle().apply {
            putString(EXTRA_NAME, userDisplayName)
            putString(EXTRA_TENANT_NAME, tenantName)
        }

        override fun build(): InviteUserSuccessFragment {
            return InviteUserSuccessFragment().apply {
                this.arguments = this@Builder.arguments
            }
        }
    }
}
