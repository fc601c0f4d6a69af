/*
 * Shows no layout and no fragment of its own. Its four @Inject fields are filled by the activity
 * subcomponent's inject overload for this type, and IntentBuilder only names the class.
 */
package ch.beekeeper.sdk.ui.activities

import ch.beekeeper.sdk.core.analytics.domains.MiscAnalytics
import ch.beekeeper.sdk.core.analytics.domains.ProfilesAnalytics
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import javax.inject.Inject

/**
 * Named by its members injector only: it holds the injected fields, and no content.
 */
class ProfileActivity : BaseActivity() {

    @Inject
    lateinit var profilesAnalytics: ProfilesAnalytics

    @Inject
    lateinit var miscAnalytics: MiscAnalytics

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var blockedProfileIdsProvider: BlockedProfileIdsProvider

    /**
     * The overload chosen by this receiver type is the one that fills the four fields above.
     */
    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    class IntentBuilder : ActivityIntentBuilder(ProfileActivity::class.java)
}
