package ch.beekeeper.sdk.core.utils

import android.content.res.Resources
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersion

/**
 * Picks the version of a medium to show or download; a medium without versions is its own URL.
 */
object MediumUtil {

    /**
     * The smallest version at least [width] wide, else the largest.
     */
    fun getBestVersionForWidth(medium: MediumRealmModel, width: Int): MediumVersion =
        versions(medium).filter { it.width >= width }.minByOrNull { it.width } ?: getLargestVersion(medium)

    fun getFullScreenVersion(medium: MediumRealmModel): MediumVersion =
        getBestVersionForWidth(medium, Resources.getSystem().displayMetrics.widthPixels)

    fun getLargestVersion(medium: MediumRealmModel): MediumVersion = versions(medium).maxBy { it.width }

    private fun versions(medium: MediumRealmModel): List<MediumVersion> =
        medium.versions?.takeIf { it.isNotEmpty() } ?: listOf(MediumVersion(medium.url, 0, 0))
}
