package ch.beekeeper.sdk.ui.dialogs

import android.app.Activity
import android.content.ContextWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.ui.utils.extensions.isOperational

/**
 * Shows the dialog unless its activity is finishing or destroyed; null when it is not shown.
 */
fun AlertDialog.Builder.showIfPossible(): AlertDialog? {
    var context = context
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    return if ((context as? Activity).isOperational) show() else null
}

/**
 * Shows the dialog while this fragment is added to an operational activity.
 */
fun Fragment.showIfPossible(builder: AlertDialog.Builder): AlertDialog? =
    if (isAdded && activity.isOperational) builder.show() else null
