/*
 * The page count follows imageUrls. Each page's fragment is built from the image url at its
 * position, the preview url at that position if there is one, and the video intent at that
 * position.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ch.beekeeper.sdk.ui.fragments.ImageFragment

/**
 * One page a medium of the gallery; a video's page opens [videoIntents] of its position.
 */
@Suppress("DEPRECATION")
class ImagePagerAdapter(
    fragmentManager: FragmentManager,
    private val previewUrls: Array<String>,
    private val imageUrls: Array<String>,
    private val videoIntents: Array<Intent?>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = imageUrls.size

    /**
     * previewUrls may be shorter, because getOrNull gives null. videoIntents is indexed directly,
     * so it needs at least as many entries as imageUrls.
     */
    override fun getItem(position: Int): Fragment =
        ImageFragment.Builder(imageUrls[position])
            .previewUrl(previewUrls.getOrNull(position))
            .videoIntent(videoIntents[position])
            .build()
}
