package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.core.analytics.domains.ProfilesAnalytics
import ch.beekeeper.sdk.core.analytics.domains.SettingsAnalytics
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import javax.inject.Inject

/**
 * Named by its members injector only: it holds the injected fields, and no content.
 */
class ProfileEditorActivity : BaseActivity() {

    @Inject
    lateinit var settingsAnalytics: SettingsAnalytics

    @Inject
    lateinit var profilesAnalytics: ProfilesAnalytics

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    class IntentBuilder : ActivityIntentBuilder(ProfileEditorActivity::class.java)
}
