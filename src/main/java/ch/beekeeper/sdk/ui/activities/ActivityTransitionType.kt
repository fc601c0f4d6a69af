package ch.beekeeper.sdk.ui.activities

import androidx.annotation.AnimRes
import ch.beekeeper.sdk.ui.R

/**
 * How an activity comes in and goes out.
 */
enum class ActivityTransitionType(
    @AnimRes val enterAnimation: Int,
    @AnimRes val exitAnimation: Int,
) {
    SlideInRight(R.anim.slide_in_right, R.anim.slide_out_right),
    SlideInBottom(R.anim.slide_in_bottom, R.anim.slide_out_bottom),
    Fade(android.R.anim.fade_in, android.R.anim.fade_out),
}
