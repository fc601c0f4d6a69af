package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

/**
 * A screen that shows the fragment of one item (a stream, a post...), whose id its intent
 * carries, under the title [titleRes] (when given).
 */
abstract class IdFragmentActivity<F : Fragment>(@StringRes private val titleRes: Int? = null) : BaseFragmentActivity<F>() {

    protected val id: Int by bindExtra(EXTRA_ID)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleRes?.let(::setTitle)
    }

    open class IntentBuilder(activityClass: Class<out IdFragmentActivity<*>>, id: Int) : ActivityIntentBuilder(activityClass) {
        init {
            intent.putExtra(EXTRA_ID, id)
        }
    }

    private companion object {
        const val EXTRA_ID = "ch.beekeeper.sdk.ui.IdFragmentActivity.id"
    }
}
