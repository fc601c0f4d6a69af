/*
 * Checks the base screen plumbing with a minimal activity and compose fragment. Every @Inject
 * field up the class chain must be set, the compose content must get the tenant colors from the
 * component, the error handler and config dialogs must show and report their buttons, and
 * subscriptions owned by a screen must end when it is destroyed. Each test starts TestActivity
 * through Robolectric and drives the main looper by hand.
 */
package ch.beekeeper.sdk.ui.core

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.fragments.BaseComposeFragment
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.LocalModernTenantColors
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import javax.inject.Inject

/**
 * A bare BaseActivity whose layout supplies the fragment container the fragment tests add to.
 */
class TestActivity : BaseActivity() {
    override fun inject() = provideUIActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_activity)
    }
}

class TestComposeFragment : BaseComposeFragment() {
    /**
     * Set while composing, so a test can read which colors the content saw.
     */
    var shownTenantColors: ComposeModernTenantColors? = null

    override fun inject() = requireContext().provideUIFragmentSubcomponent().inject(this)

    override val content: @Composable () -> Unit = {
        shownTenantColors = LocalModernTenantColors.current
        Text("Hello")
    }
}

@RunWith(RobolectricTestRunner::class)
class CoreTest {

    /**
     * Taken from the application, so providers are compared with those the screens are injected
     * from.
     */
    private val component = (RuntimeEnvironment.getApplication() as BeekeeperApplication).component

    /**
     * Returns the controller instead of the activity, so one test can later drive it to destroy.
     */
    private fun startActivity() = Robolectric.buildActivity(TestActivity::class.java).setup()

    /**
     * Walks from the concrete class up to Object because declaredFields lists only each class's
     * own fields. Private fields are opened, and each field's name is used as the message when its
     * value is null.
     */
    private fun assertInjected(instance: Any) {
        var type: Class<*>? = instance.javaClass
        var count = 0
        while (type != null) {
            type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach {
                it.isAccessible = true
                assertNotNull(it.name, it.get(instance))
                count++
            }
            type = type.superclass
        }
        // Requiring at least one field keeps a class with no injected fields from passing with
        // nothing checked.
        assertTrue(count > 0)
    }

    @Test
    fun screensGetEveryFieldTheirInjectorsSet() {
        val activity = startActivity().get()
        assertInjected(activity)
        assertSame(component.userSessionProvider.get(), activity.userSession)

        val fragment = TestComposeFragment()
        // commitNow attaches the fragment synchronously, so injection is done before the
        // assertion.
        activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
        assertInjected(fragment)
        assertSame(component.beekeeperColorsProvider.get(), fragment.colors)
    }

    @Test
    fun composeFragmentShowsItsContentInTheTenantTheme() {
        val activity = startActivity().get()
        val fragment = TestComposeFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
        // Idling lets the composition run, which sets shownTenantColors.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(component.beekeeperColorsProvider.get().composeModernTenantColors, fragment.shownTenantColors)
    }

    @Test
    fun errorDialogOffersRetry() {
        startActivity()
        var retried = false

        // A dialog with retry is shown, and its positive button must run the retry block.
        component.errorHandlerProvider.get().handle(
            ErrorHandler.Builder(IllegalStateException()).dialog().message("Could not invite").retry { retried = true },
        )

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Could not invite", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(retried)
    }

    @Test
    fun alertDialogFromConfigReportsItsButtons() {
        val activity = startActivity().get()
        val events = mutableListOf<Pair<String, WithDialog.DialogEvent>>()
        val listener = object : WithDialog {
            override fun onDialogCancelled(dialogId: String) = Unit
            override fun onDialogEvent(dialogId: String, event: WithDialog.DialogEvent) {
                events += dialogId to event
            }
        }

        // A config shows an alert, and a button click reaches the listener as its dialog id plus
        // AlertDialogButtonClicked carrying the button and the config's data, here 7; a null
        // config later dismisses it.
        activity.updateDialogState(
            config = AlertDialogConfig(
                dialogId = "confirm",
                message = "Delete?".toLocalizable(),
                positiveButtonLabel = "Yes".toLocalizable(),
                negativeButtonLabel = "No".toLocalizable(),
                data = 7,
            ),
            viewModel = listener,
        )
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Delete?", dialog.findViewById<TextView>(R.id.alert_dialog_body)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("confirm" to AlertDialogButtonClicked(AlertDialogButtonClicked.Button.NEGATIVE, 7)), events)
        activity.updateDialogState(null, listener)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun ownedSubscriptionsEndWhenTheScreenIsDestroyed() {
        val controller = startActivity()
        val subject = PublishSubject.create<Int>()
        val disposable = subject.subscribe()
        // ownedBy ties the subscription to the screen's destroyer, so destroying the activity
        // disposes it and the subject loses its observer.
        disposable.ownedBy(controller.get().destroyer)

        controller.destroy()

        assertTrue(disposable.isDisposed)
        assertFalse(subject.hasObservers())
    }
}
