/*
 * Carries the file's uri from IntentBuilder through an intent extra to the fragment that
 * BaseFragmentActivity builds on first creation. The screen shows a cross home icon, and its title
 * is set after super.onCreate has placed the fragment.
 */
package ch.beekeeper.sdk.ui.activities

import android.net.Uri
import android.os.Bundle
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.FileConfirmationFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

/**
 * Asks to confirm a file before it is sent; the result's data is the file's uri.
 */
class FileConfirmationActivity : BaseFragmentActivity<FileConfirmationFragment>() {

    /**
     * Read back under the same key that IntentBuilder writes; buildFragment is its only reader
     * here.
     */
    private val uri: Uri by bindExtra(EXTRA_URI)

    override val hasCrossHomeIcon = true

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun buildFragment() = FileConfirmationFragment.Builder(uri).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_send_file)
    }

    /**
     * The key is private to this class, so this builder is the one place that fills the extra the
     * activity reads.
     */
    class IntentBuilder(uri: Uri) : ActivityIntentBuilder(FileConfirmationActivity::class.java) {
        init {
            intent.putExtra(EXTRA_URI, uri)
        }
    }

    private companion object {
        const val EXTRA_URI = "ch.beekeeper.sdk.ui.activities.FileConfirmationActivity.uri"
    }
}
