/*
 * Hosts a PollEditorFragment that edits a list of poll options passed in through the launching
 * intent. IntentBuilder turns the options into a Bundle with PollUtils.toBundle and stores it
 * under EXTRA_OPTIONS. The activity reads that Bundle back through bindExtra and gives it to the
 * fragment builder. If the extra is missing, the activity closes itself right after the base setup
 * in onCreate.
 */
package ch.beekeeper.sdk.ui.domains.streams.polls

import android.os.Bundle
import android.view.Menu

import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.domains.streams.utils.PollUtils
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

internal class PollEditorActivity : BaseFragmentActivity<PollEditorFragment>() {

    private val originalOptionsBundle: Bundle? by bindExtra(EXTRA_OPTIONS)

    override val hasCrossHomeIcon = true

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun buildFragment(): PollEditorFragment =
        PollEditorFragment.Builder(originalOptionsBundle).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs after super.onCreate, so the base setup has already run by the time the
        // activity finishes for lack of options.
        if (!extras.containsKey(EXTRA_OPTIONS)) {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true lets Android display the inflated menu.
        inflateMenu(menu, R.menu.poll_editor_activity)

        return true
    }

    internal class IntentBuilder(
        options: List<PollOptionRealmModel>
    ) : ActivityIntentBuilder(PollEditorActivity::class.java) {
        init {
            intent.putExtra(EXTRA_OPTIONS, PollUtils.toBundle(options))
        }
    }

    companion object {
        /**
         * The fully qualified prefix keeps this key apart from other extras in the same intent.
         */
        const val EXTRA_OPTIONS = "ch.beekeeper.sdk.ui.domains.streams.polls.PollEditorActivity.options"
    }
}
