package ch.beekeeper.sdk.ui.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's web view: it runs the pages' scripts and tells what its pages do ([urlEvents]) and
 * whether a page is loading ([loadingStates]). Only a failure of the page itself, not of one of
 * its parts, is a [UrlEvent.Failed].
 */
@SuppressLint("SetJavaScriptEnabled")
class WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : android.webkit.WebView(context, attrs), Destroyable {

    sealed class UrlEvent {
        abstract val url: String

        data class Started(override val url: String) : UrlEvent()

        data class Finished(override val url: String) : UrlEvent()

        data class Failed(override val url: String, val reason: String) : UrlEvent()
    }

    private val events = PublishSubject.create<UrlEvent>()

    val urlEvents: Observable<UrlEvent> = events

    val loadingStates: Observable<Boolean> = events.map { it is UrlEvent.Started }.distinctUntilChanged()

    /**
     * Whether the app opens a link the page follows itself, instead of this web view.
     */
    var shouldOverrideUrl: (Uri) -> Boolean = { false }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: android.webkit.WebView, url: String, favicon: Bitmap?) {
                events.onNext(UrlEvent.Started(url))
            }

            override fun onPageFinished(view: android.webkit.WebView, url: String) {
                events.onNext(UrlEvent.Finished(url))
            }

            override fun onReceivedError(
                view: android.webkit.WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                if (request.isForMainFrame) {
                    events.onNext(UrlEvent.Failed(request.url.toString(), error.description.toString()))
                }
            }

            override fun onReceivedHttpError(
                view: android.webkit.WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse,
            ) {
                if (request.isForMainFrame) {
                    events.onNext(UrlEvent.Failed(request.url.toString(), "HTTP ${errorResponse.statusCode}"))
                }
            }

            override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest) =
                request.isForMainFrame && shouldOverrideUrl(request.url)
        }
    }

    override fun destroy() {
        events.onComplete()
        super.destroy()
    }
}
