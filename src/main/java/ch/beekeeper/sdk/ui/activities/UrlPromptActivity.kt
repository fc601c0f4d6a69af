/*
 * The prompt id and the uri travel as two extras from IntentBuilder to the fragment built on first
 * creation. No title is set here.
 */
package ch.beekeeper.sdk.ui.activities

import android.net.Uri
import ch.beekeeper.sdk.ui.fragments.UrlPromptFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

/**
 * Shows a prompt of the tenant that is a web page ([UrlPromptFragment]).
 */
class UrlPromptActivity : BaseFragmentActivity<UrlPromptFragment>() {

    private val promptId by bindExtra<String>(EXTRA_PROMPT_ID)

    private val uri by bindExtra<Uri>(EXTRA_URI)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun buildFragment() = UrlPromptFragment.Builder(promptId, uri).build()

    class IntentBuilder(promptId: String, uri: Uri) : ActivityIntentBuilder(UrlPromptActivity::class.java) {
        init {
            // putExtra returns the same intent, so both extras are chained onto it under the two
            // keys that the delegates above read back.
            intent.putExtra(EXTRA_PROMPT_ID, promptId).putExtra(EXTRA_URI, uri)
        }
    }

    private companion object {
        const val EXTRA_PROMPT_ID = "prompt_id"
        const val EXTRA_URI = "uri"
    }
}
