/*
 * The user id travels from IntentBuilder as a String extra to the fragment that is built on first
 * creation. The title is set after super.onCreate, which has already placed or restored the
 * fragment.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.QrOnboardingFragment
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

/**
 * Shows the QR code that onboards a user ([QrOnboardingFragment]).
 */
internal class QrOnboardingActivity : BaseFragmentActivity<QrOnboardingFragment>() {

    /**
     * The type argument is given to bindExtra because the property declares no type. buildFragment
     * is its only reader.
     */
    private val userId by bindExtra<String>(EXTRA_USER_ID)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_qr_onboarding)
    }

    override fun buildFragment() = QrOnboardingFragment.Builder(userId).build()

    class IntentBuilder(userId: String) : ActivityIntentBuilder(QrOnboardingActivity::class.java) {
        init {
            intent.putExtra(EXTRA_USER_ID, userId)
        }
    }

    private companion object {
        /**
         * Both the builder and the delegate use this key. It is private, so IntentBuilder is the
         * only writer.
         */
        const val EXTRA_USER_ID = "user_id"
    }
}
