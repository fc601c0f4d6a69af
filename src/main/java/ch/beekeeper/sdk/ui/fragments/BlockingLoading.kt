package ch.beekeeper.sdk.ui.fragments

import android.view.WindowManager

/**
 * While [visible], the fragment shows it is loading and its screen takes no touches.
 */
fun BaseFragment.setBlockingLoading(visible: Boolean) {
    val window = activity?.window
    if (visible) {
        showLoading()
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    } else {
        hideLoading()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
