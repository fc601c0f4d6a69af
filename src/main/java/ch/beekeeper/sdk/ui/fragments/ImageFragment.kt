/*
 * Shows one zoomable image, loaded with Glide using the user's credentials and optionally over a
 * lower-resolution preview, and doubles as the tap target for a video or for the host's UI.
 * Builder writes the image URL, preview URL and video intent into the arguments bundle, and the
 * fragment reads them back through argument delegates. onViewCreated shows the play overlay, wires
 * taps and starts the load, and onDestroyView clears it. Every tap is routed to the host, which is
 * cast to ImagesActivity.
 */
package ch.beekeeper.sdk.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.utils.extensions.listeners
import ch.beekeeper.sdk.core.utils.extensions.load
import ch.beekeeper.sdk.core.utils.glide.CrossFadeTransitionFactory
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ImagesActivity
import ch.beekeeper.sdk.ui.customviews.ThemedCircularProgressBar
import ch.beekeeper.sdk.ui.customviews.TouchImageView
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindOptionalArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotterknife.bindView
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt

internal class ImageFragment : Fragment() {

    companion object {

        /**
         * Argument keys written by Builder and read by the delegates below.
         */
        private const val ARG_IMAGE_URL = "imageUrl"
        private const val ARG_PREVIEW_URL = "previewUrl"
        private const val ARG_VIDEO_INTENT = "videoIntent"

        /**
         * Upper bound for the requested image width and height.
         */
        private const val MAX_IMAGE_SIZE = 3000
    }

    /**
     * Set by the injection in onCreate, before any view code needs credentials.
     */
    @Inject
    lateinit var userSession: UserSession

    /**
     * Builder always puts this key, unlike the two optional ones below.
     */
    private val imageUrl: String by bindArgument(ARG_IMAGE_URL)

    private val previewUrl: String? by bindOptionalArgument(ARG_PREVIEW_URL)

    private val videoIntent: Intent? by bindOptionalArgument(ARG_VIDEO_INTENT)

    /**
     * Looked up in the fragment's view, so they are only usable once onCreateView has returned it.
     */
    private val imageView: TouchImageView by bindView(R.id.beekeeper_image_view)
    private val progressView: ThemedCircularProgressBar by bindView(R.id.beekeeper_image_progress)
    private val playButton: View by bindView(R.id.play_button_overlay)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, ahead of every later lifecycle callback.
        requireContext().provideUIFragmentSubcomponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.image_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The play overlay appears only when a video intent was passed.
        playButton.setVisible(videoIntent != null)

        setupClickListeners()

        // The request is enlarged beyond screen size so that zooming in stays sharp.
        val displayMetrics = resources.displayMetrics
        val maxWidth = getEnhancedImageDimension(displayMetrics.widthPixels)
        val maxHeight = getEnhancedImageDimension(displayMetrics.heightPixels)

        // A null result from load skips the whole chain, and the elvis branch then shows the
        // broken-image drawable directly.
        Glide.with(this)
            .load(imageUrl, userSession.getUserCredentials())
            ?.also { requestBuilder ->
                requestBuilder
                    .override(maxWidth, maxHeight)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .error(R.drawable.ui_broken_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transition(DrawableTransitionOptions.with(CrossFadeTransitionFactory(false)))
                    .let { loadDrawableBuilder ->
                        if (previewUrl.isNullOrEmpty().not()) {
                            // The preview is requested at plain screen size, not zoom-enlarged,
                            // and is shown until the full image is ready.
                            loadDrawableBuilder.thumbnail(
                                Glide.with(this)
                                    .load(previewUrl.orEmpty(), userSession.getUserCredentials())
                                    ?.override(displayMetrics.widthPixels, displayMetrics.heightPixels)
                                    ?.downsample(DownsampleStrategy.CENTER_INSIDE),
                            )
                        } else {
                            loadDrawableBuilder
                        }
                    }
                    .listeners(
                        onLoadFailed = { _: GlideException? ->
                            progressView.setVisible(false)
                            false
                        },
                        onResourceReady = { progressView.setVisible(false) },
                    )
                    .into(imageView)
            } ?: imageView.setImageResource(R.drawable.ui_broken_image)
    }

    private fun setupClickListeners() {
        // The image and the play overlay share one tap handler.
        imageView.setOnClickListener { performClick() }
        playButton.setOnClickListener { performClick() }
    }

    private fun performClick() {
        // Ignores taps once the fragment is no longer added, because the activity cast below needs
        // a host.
        if (!isAdded) return

        // With a video, the host UI is shown and the video activity is started. Otherwise each tap
        // toggles the host UI.
        if (videoIntent != null) {
            (activity as ImagesActivity).showUI()
            context?.startActivity(videoIntent)
        } else {
            (activity as ImagesActivity).toggleUI()
        }
    }

    /**
     * Multiplies a screen dimension by the view's max zoom, rounds it and caps it. For example,
     * 1080 pixels at a max scale of 3 gives 3240, which is capped to 3000.
     */
    private fun getEnhancedImageDimension(dimension: Int) = min((dimension * imageView.getMaxScale()).roundToInt(), MAX_IMAGE_SIZE)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any pending load into the image view as its view goes away.
        Glide.with(this).clear(imageView)
    }

    /**
     * Collects arguments for a new ImageFragment. The optional setters return the builder for
     * chaining and accept null.
     */
    class Builder(imageUrl: String) : FragmentBuilder<ImageFragment> {
        private val arguments = Bundle().apply {
            putString(ARG_IMAGE_URL, imageUrl)
        }

        fun previewUrl(previewUrl: String?) = apply { arguments.putString(ARG_PREVIEW_URL, previewUrl) }

        fun videoIntent(videoIntent: Intent?) = apply { arguments.putParcelable(ARG_VIDEO_INTENT, videoIntent) }

        override fun build(): ImageFragment {
            return ImageFragment().apply {
                setArguments(this@Builder.arguments)
            }
        }
    }
}
