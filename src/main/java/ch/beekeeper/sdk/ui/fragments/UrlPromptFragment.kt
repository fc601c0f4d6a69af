/*
 * The prompt id and page uri come as arguments set by Builder. On a first view creation the page
 * loads and a SEEN event is sent. A bridge CloseEvent sends CLOSED and finishes, while other
 * bridge events go to WebViewFragment's handling. Event calls are not owned by destroyer, and
 * their failures are only logged.
 */
package ch.beekeeper.sdk.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.subscribeForever
import ch.beekeeper.sdk.ui.domains.prompts.usecases.AddPromptEventUseCase
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.webviews.BridgeEvent
import javax.inject.Inject

/**
 * A prompt of the tenant that is a web page: the tenant hears when it was seen and when the page
 * closed it through the bridge.
 */
class UrlPromptFragment : WebViewFragment() {

    @Inject
    lateinit var addPromptEventUseCase: AddPromptEventUseCase

    private val promptId by bindArgument<String>(ARG_PROMPT_ID)

    override val initialUri by bindArgument<Uri>(ARG_URI)

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only without saved state, so a recreated view neither calls loadUrl nor reports SEEN
        // again.
        if (savedInstanceState == null) {
            loadUrl(initialUri)
            addEvent(AddPromptEventUseCase.SEEN)
        }
    }

    override fun handleBridgeEvent(event: BridgeEvent) {
        if (event is BridgeEvent.CloseEvent) {
            // CLOSED is sent before the screen finishes.
            addEvent(AddPromptEventUseCase.CLOSED)
            finish()
        } else {
            super.handleBridgeEvent(event)
        }
    }

    private fun addEvent(type: String) {
        addPromptEventUseCase(AddPromptEventUseCase.Params(promptId, type)).subscribeForever({}, ::logException)
    }

    class Builder(private val promptId: String, private val uri: Uri) : FragmentBuilder<UrlPromptFragment> {
        override fun build() = UrlPromptFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PROMPT_ID, this@Builder.promptId)
                putParcelable(ARG_URI, this@Builder.uri)
            }
        }
    }

    private companion object {
        /**
         * Short keys, unlike the class-qualified keys used by the other fragments here.
         */
        const val ARG_PROMPT_ID = "prompt_id"
        const val ARG_URI = "uri"
    }
}
