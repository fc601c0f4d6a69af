package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import kotterknife.bindView

/**
 * Onboarding start screen.
 *
 * Presents two buttons: one calls [StartOnboardingListener.startVideo], the other calls
 * [StartOnboardingListener.skipVideo].
 *
 * The fragment holds no state of its own; the listener decides what happens on each choice.
 */
internal class OnboardingStartFragment : BaseFragment() {

    /**
     * This is not stored in the arguments. A fragment the system recreates has a null listener
     * until the host assigns it again.
     */
    var listener: StartOnboardingListener? = null

    override val layoutResource: Int
        get() = R.layout.onboarding_start_fragment

    private val startVideoButton: Button by bindView(R.id.start_video_onboarding_video_button)
    private val skipVideoButton: Button by bindView(R.id.skip_video_onboarding_video_button)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click reads the listener at that moment. A host may attach it after the view
        // exists, and taps do nothing while it is null.
        startVideoButton.setOnClickListener { listener?.startVideo() }
        skipVideoButton.setOnClickListener { listener?.skipVideo() }
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    /**
     * Callbacks for the user's choice on this fragment.
     */
    interface StartOnboardingListener {
        /** Called when the start video button is tapped. */
        fun startVideo()

        /** Called when the skip video button is tapped. */
        fun skipVideo()
    }

    /**
     * No arguments are bundled, because the fragment reads none.
     */
    internal class Builder : FragmentBuilder<OnboardingStartFragment> {
        override fun build(): OnboardingStartFragment {
            return OnboardingStartFragment()
        }
    }
}
