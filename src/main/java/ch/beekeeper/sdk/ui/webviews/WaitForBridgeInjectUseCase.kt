package ch.beekeeper.sdk.ui.webviews

import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.ui.customviews.WebView.UrlEvent
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Waits, from a web view's events after a page started, until the page can take the bridge's
 * script: it emits the page's URL once it finished loading, or nothing when it failed.
 */
class WaitForBridgeInjectUseCase @Inject constructor() : ParamsUseCase<Observable<UrlEvent>, Maybe<String>>() {

    override fun buildUseCase(params: Observable<UrlEvent>): Maybe<String> =
        params.filter { it !is UrlEvent.Started }
            .firstElement()
            .filter { it is UrlEvent.Finished }
            .map { it.url }
}
