/*
 * Shows a form for inviting a new user, with one input view per custom field supplied by
 * InviteUserWrapper. The views are rebuilt in field order on every resume, so child index i of the
 * container always matches field i. This index match lets submission write each editable view's
 * value back into its model and then check required fields. If any required field is invalid, a
 * snackbar is shown and nothing is sent. Otherwise UserController sends the invite; success sets
 * an OK result and notifies the listener, and failure shows an error dialog with retry.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.controllers.UserController
import ch.beekeeper.sdk.ui.customviews.MaterialCheckboxView
import ch.beekeeper.sdk.ui.customviews.MaterialInputView
import ch.beekeeper.sdk.ui.customviews.MaterialTextInputView
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

import kotterknife.bindView

class InviteUserFragment : BaseFragment() {

    /**
     * Called only after the invite request succeeds.
     */
    var listener: InviteUserListener? = null
    private lateinit var inviteUser: InviteUserWrapper

    /**
     * Created on first use with the fragment's context and owned by destroyer, so it is released
     * together with the fragment.
     */
    private val userController by lazy {
        destroyer.own(
            UserController(
                context!!
            )
        )
    }

    override val layoutResource = R.layout.invite_user_view

    private val fieldsContainer by bindView<ViewGroup>(R.id.input_field_container)

    private val inviteUserButton by bindView<Button>(R.id.invite_user_button)

    override fun inject() {
        provideUIFragmentSubcomponent(requireContext()).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inviteUser = InviteUserWrapper(context!!)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds all field views from the models, so only values already committed into a model
        // survive a pause and resume.
        updateViews()
        hideSoftKeyboard()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    private fun updateViews() {
        fieldsContainer.removeAllViews()

        for (model in inviteUser.getCustomFields()) {
            val view = createMaterialView(model.type)
            view.setField(model)
            fieldsContainer.addView(view)
        }

        // Set styled Button background
        inviteUserButton.setBackgroundColor(colors.getLink())
        inviteUserButton.setOnClickListener { inviteUser() }
    }

    private fun createMaterialView(viewType: String): MaterialInputView {
        // Only the exact type "checkbox" gets a checkbox; every other type, including unknown
        // ones, gets a text input.
        return if (viewType == "checkbox") {
            MaterialCheckboxView(context!!)
        } else {
            MaterialTextInputView(context!!)
        }
    }


    private fun extractFieldValuesIntoModel() {
        for ((i, model) in inviteUser.getCustomFields().withIndex()) {
            // Non-editable fields are skipped, so their model values stay unchanged.
            if (model.isEditable) {
                (fieldsContainer.getChildAt(i) as MaterialInputView).commitValue()
            }
        }
    }

    /**
     * Returns true if any required field is invalid, checking every field rather than stopping
     * early, so each view's warning is shown or cleared.
     */
    private fun checkForEmptyRequiredFields(): Boolean {
        var result = false

        for ((i, model) in inviteUser.getCustomFields().withIndex()) {
            val view = fieldsContainer.getChildAt(i) as MaterialInputView

            if (model.isRequired && !model.isValidValue) {
                view.showRequiredWarning()
                result = true
            } else {
                view.hideRequiredWarning()
            }
        }

        return result
    }

    internal fun inviteUser() {
        // Values must be committed before validation, or the check would see stale model values.
        extractFieldValuesIntoModel()
        if (checkForEmptyRequiredFields()) {
            showSnackbar(R.string.error_required_profilefield_empty)
            return
        }
        // The subscription is owned by destroyer, so it is disposed if the fragment is destroyed
        // before a result arrives.
        userController.inviteUser(inviteUser.user).subscribe({
            setResult(Activity.RESULT_OK, Intent())
            listener?.didInviteUser(inviteUser.user)
        }, { this.handleSaveError(it) })
            .ownedBy(this.destroyer)
    }

    interface InviteUserListener {
        fun didInviteUser(user: UserRealmModel)
    }

    /**
     * A bad-request error shows the server's own message, and any other error shows the generic
     * invite failure text; retry reruns the full commit, validate and send sequence.
     */
    internal fun handleSaveError(throwable: Throwable) {
        errorHandler.handle(
            ErrorHandler.Builder(throwable)
                .dialog()
                .message(
                    if (throwable is BeekeeperServiceException && throwable.isBadRequest()) throwable.message else
                        getString(R.string.error_failed_to_invite_user)
                )
                .retry { inviteUser() }
        )
    }

    class Builder : FragmentBuilder<InviteUserFragment> {

        override fun build() = InviteUserFragment()
    }

}
