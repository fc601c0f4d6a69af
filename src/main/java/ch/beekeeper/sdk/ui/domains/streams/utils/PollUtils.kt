/*
 * Stores a poll's options in a Bundle under one key and reads them back.
 */
package ch.beekeeper.sdk.ui.domains.streams.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel

/**
 * Carries a poll's options between screens.
 */
object PollUtils {

    private const val KEY_OPTIONS = "options"

    fun toBundle(options: List<PollOptionRealmModel>): Bundle = bundleOf(KEY_OPTIONS to ArrayList(options))

    /**
     * A null bundle, a missing key or a value that isn't a List all give an empty list; the
     * element types are not checked.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun fromBundle(bundle: Bundle?): List<PollOptionRealmModel> =
        bundle?.getSerializable(KEY_OPTIONS) as? List<PollOptionRealmModel> ?: emptyList()
}
