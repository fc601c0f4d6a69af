package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.ui.R

/**
 * A screen that shows one fragment under its toolbar. The fragment is built once; a recreated
 * screen keeps the one the fragment manager restores.
 */
abstract class BaseFragmentActivity<F : Fragment> : BaseActivity() {

    protected abstract fun buildFragment(): F

    @Suppress("UNCHECKED_CAST")
    val fragment: F?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as? F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, buildFragment())
                .commitNow()
        }
    }
}
