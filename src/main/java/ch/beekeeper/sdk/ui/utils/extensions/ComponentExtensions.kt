/*
 * Reaches the app-wide dependency graph through the application object to hand out the activity
 * and fragment subcomponents; each cast fails if the application is not a BeekeeperApplication.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.dagger.UIActivitySubcomponent
import ch.beekeeper.sdk.ui.dagger.UIFragmentSubcomponent

fun Activity.provideUIActivitySubcomponent(): UIActivitySubcomponent =
    (application as BeekeeperApplication).component.uiActivitySubcomponent

fun Context.provideUIFragmentSubcomponent(): UIFragmentSubcomponent =
    (applicationContext as BeekeeperApplication).component.uiFragmentSubcomponent

/**
 * The fragment receiver is unused; the given context alone decides the result.
 */
@Suppress("UnusedReceiverParameter")
fun Fragment.provideUIFragmentSubcomponent(context: Context): UIFragmentSubcomponent =
    context.provideUIFragmentSubcomponent()
