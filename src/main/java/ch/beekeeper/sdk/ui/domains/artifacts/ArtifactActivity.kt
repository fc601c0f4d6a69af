package ch.beekeeper.sdk.ui.domains.artifacts

import ch.beekeeper.sdk.core.domains.artifacts.ArtifactRepository
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import javax.inject.Inject

/**
 * Named by its members injector only: it holds the injected fields, and no content.
 */
class ArtifactActivity : BaseActivity() {

    @Inject
    lateinit var artifactRepository: ArtifactRepository

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    class IntentBuilder : ActivityIntentBuilder(ArtifactActivity::class.java)
}
