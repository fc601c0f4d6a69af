package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * A thin running bar in the tenant's colour, shown while its [LoadingIndicator] is loading.
 */
class ThemedSmoothProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal) {

    private var subscription: Disposable? = null

    init {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(BeekeeperColors(context).primary)
        visibility = View.GONE
    }

    fun attachLoadingIndicator(loadingIndicator: LoadingIndicator) {
        subscription?.dispose()
        subscription = loadingIndicator.onChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { visibility = if (it) View.VISIBLE else View.GONE }
    }

    override fun onDetachedFromWindow() {
        subscription?.dispose()
        subscription = null
        super.onDetachedFromWindow()
    }
}
