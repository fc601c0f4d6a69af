/*
 * Shows one of two states of a content load: a looping animation with loading texts, or a failure
 * image with error texts and a visible cancel button. The state comes from contentType; setting it
 * after the view exists redraws at once, otherwise onResume applies it. Taps on the cancel button
 * go to the listener, which may be null.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotterknife.bindView

internal class LoadingContentFragment : BaseFragment() {

    var listener: LoadingContentListener? = null

    interface LoadingContentListener {
        fun cancelLoading()
    }

    internal enum class ContentType {
        LOADING,
        FAILED
    }

    private val loadingImageView: LottieAnimationView by bindView(R.id.loading_content_imageview)
    private val loadingTitle: TextView by bindView(R.id.loading_content_title)
    private val loadingDescription: TextView by bindView(R.id.loading_content_description)
    private val cancelButton: Button by bindView(R.id.loading_content_cancel_button)

    override val layoutResource: Int
        get() = R.layout.loading_content_fragment

    var contentType: ContentType = ContentType.LOADING
        set(value) {
            field = value
            // Before the view exists the bound views cannot be touched, so only the field is
            // stored and onResume draws the state later.
            if (isViewCreated) {
                loadContent()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cancelButton.setOnClickListener { listener?.cancelLoading() }
    }

    override fun onResume() {
        super.onResume()
        loadContent()
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    private fun loadContent() {
        when (this.contentType) {
            ContentType.LOADING -> {
                loadingImageView.apply {
                    setAnimation(R.raw.loading_bee)
                    // Infinite repeats with RESTART replay the animation from its first frame on
                    // each pass, without end.
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART
                    playAnimation()
                }
                loadingTitle.text = context!!.getString(R.string.title_loading_content)
                loadingDescription.text =
                    context!!.getString(R.string.description_loading_content)
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the texts
                // do not shift when switching to the failed state.
                setButtonsVisible(View.INVISIBLE)
            }
            ContentType.FAILED -> {
                loadingImageView.setImageResource(R.drawable.beekeeper_sadbee)
                loadingTitle.text = context!!.getString(R.string.error_title_loading_content)
                loadingDescription.text =
                    context!!.getString(R.string.error_description_loading_content)
                setButtonsVisible(View.VISIBLE)
            }
        }
    }

    private fun setButtonsVisible(visibility: Int) {
        cancelButton.visibility = visibility
    }

    /**
     * Takes no arguments; the new fragment starts in the LOADING state until the host sets
     * contentType.
     */
    internal class Builder : FragmentBuilder<LoadingContentFragment> {
        override fun build(): LoadingContentFragment {
            return LoadingContentFragment()
        }
    }
}
