/*
 * Runs the invite-user form end to end against the stub server. The fields come from the stored
 * client config, and empty required fields get errors without anything being sent. A server
 * rejection shows an error dialog whose retry resends the corrected input. Success shows a
 * confirmation screen whose button returns to an empty form. The activity is built lazily, so it
 * is created on first access, after the config is stored. The fields helper reads the input
 * container on each call, so it sees whichever form is currently showing.
 */
package ch.beekeeper.sdk.ui.domains.invite

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.MaterialCheckboxView
import ch.beekeeper.sdk.ui.customviews.MaterialTextInputView
import ch.beekeeper.sdk.ui.fragments.InviteUserFragment
import ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InviteUserActivityTest {

    @get:Rule
    val stub = StubServerRule()

    private val activity by lazy {
        Robolectric.buildActivity(
            InviteUserActivity::class.java,
            InviteUserActivity.IntentBuilder().build(RuntimeEnvironment.getApplication()),
        ).setup().get()
    }

    /**
     * Recomputed on each access, so after the form is rebuilt it returns the new field views
     * rather than stale ones.
     */
    private val fields get() = activity.findViewById<ViewGroup>(R.id.input_field_container).let { c -> (0 until c.childCount).map(c::getChildAt) }

    /**
     * Each field view is a ViewGroup whose first child is the TextInputLayout holding the hint,
     * the error and the EditText. A field laid out differently would fail this cast.
     */
    private fun View.input() = (this as ViewGroup).getChildAt(0) as TextInputLayout

    /**
     * Values fill the fields in order from index 0. Fields past the last value given keep their
     * current text.
     */
    private fun type(vararg values: String) = values.forEachIndexed { i, v -> fields[i].input().editText!!.setText(v) }

    @Test
    fun inviteAUser() {
        // This must run before the activity is first touched, since the form's fields are built
        // from this config.
        runBlocking { stub.component.storeClientConfigUseCaseProvider.get()().getOrThrow() }
        // The count is taken first so the later checks see only the invitations this test adds.
        val invitationsBefore = stub.server.invites.invitations.size

        // The form is built from the tenant's fields.
        assertEquals(
            List(4) { MaterialTextInputView::class } + MaterialCheckboxView::class,
            fields.map { it::class },
        )
        // Index 2 is expected to be the email field.
        assertEquals("Email", fields[2].input().hint)

        // Empty required fields get warnings; nothing is sent.
        type("Jamie")
        activity.findViewById<Button>(R.id.invite_user_button).performClick()
        // The filled first field gets no error, while the next two, left empty, are flagged.
        assertNull(fields[0].input().error)
        assertEquals("Required", fields[1].input().error)
        assertEquals("Required", fields[2].input().error)
        assertEquals(invitationsBefore, stub.server.invites.invitations.size)

        // A bad address: the server's message, with retry.
        type("Jamie", "Doe", "jamie.acme")
        activity.findViewById<Button>(R.id.invite_user_button).performClick()
        // The server's reply shows as the latest dialog, so the test waits for that dialog to
        // show.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("\"jamie.acme\" is not a valid email address", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The Required error clears once the field is filled and the form is sent again.
        assertNull(fields[1].input().error)
        // The input is corrected while the dialog is open. The retry button then sends the form as
        // it now reads.
        type("Jamie", "Doe", "jamie@acme.example")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The success screen, and the invitation on the server.
        idleUntil { activity.supportFragmentManager.fragments.any { it is InviteUserSuccessFragment && it.isResumed } }
        assertEquals("Jamie Doe has been invited to Acme Bees.", activity.findViewById<TextView>(R.id.invite_user_success_description).text.toString())
        // last() takes the newest invitation, the one just sent.
        val invitation = stub.server.invites.invitations.last()
        assertEquals("jamie@acme.example", invitation.email)
        assertEquals(
            mapOf("first_name" to "Jamie", "last_name" to "Doe", "email" to "jamie@acme.example", "job_title" to "", "welcome_email" to false),
            invitation.profile,
        )

        // Invite another: a new, empty form.
        activity.findViewById<Button>(R.id.invite_another_user_button).performClick()
        // A fresh InviteUserFragment replaces the success screen, and its first field must be
        // empty.
        idleUntil { activity.supportFragmentManager.fragments.any { it is InviteUserFragment && it.isResumed } }
        assertEquals("", fields[0].input().editText!!.text.toString())
    }
}
