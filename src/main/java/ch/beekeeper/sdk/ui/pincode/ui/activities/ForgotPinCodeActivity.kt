package ch.beekeeper.sdk.ui.pincode.ui.activities

import ch.beekeeper.sdk.core.analytics.domains.PinCodeAnalytics
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import javax.inject.Inject

/**
 * Named by its members injector only: it holds the injected fields, and no content.
 */
class ForgotPinCodeActivity : BaseActivity() {

    @Inject
    lateinit var pinCodeAnalytics: PinCodeAnalytics

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    class IntentBuilder : ActivityIntentBuilder(ForgotPinCodeActivity::class.java)
}
