/*
 * Lazy delegates that read an activity's intent extras or a fragment's arguments on first access,
 * and that fetch view models from the injected factory, so nothing is read before the intent, the
 * arguments or the factory exist.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.ViewModelFactoryProvider

/**
 * The intent extra [key], read on first use; [default] when it is missing.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Activity.bindExtra(key: String, default: T): Lazy<T> =
    lazy { (intent?.extras?.get(key) as T?) ?: default }

/**
 * A missing extra gives null; the cast is unchecked, so a value of another type shows up only
 * where it is used.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Activity.bindExtra(key: String): Lazy<T> =
    lazy { intent?.extras?.get(key) as T }

/**
 * The fragment argument [key], read on first use.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.bindArgument(key: String): Lazy<T> =
    lazy { arguments?.get(key) as T }

/**
 * The default also replaces an argument that is stored as null.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.bindArgument(key: String, default: T): Lazy<T> =
    lazy { (arguments?.get(key) as T?) ?: default }

/**
 * For arguments that may be absent; T? makes the null visible to callers.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.bindOptionalArgument(key: String): Lazy<T?> =
    lazy { arguments?.get(key) as T? }

/**
 * The screen's view model, made by the app's view model factory.
 */
inline fun <reified VM : ViewModel> BaseActivity.bindInjectableViewModel(): Lazy<VM> =
    lazy { ViewModelProvider(this, viewModelFactory)[VM::class.java] }

inline fun <reified VM : ViewModel> BaseFragment.bindInjectableViewModel(): Lazy<VM> =
    lazy { ViewModelProvider(this, viewModelFactory)[VM::class.java] }

/**
 * For any owner that supplies its own factory, not only the base activity and fragment.
 */
inline fun <reified VM : ViewModel, O> O.bindInjectableViewModel(): Lazy<VM>
    where O : ViewModelStoreOwner, O : ViewModelFactoryProvider =
    lazy { ViewModelProvider(this, factory)[VM::class.java] }
