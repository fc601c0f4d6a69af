package ch.beekeeper.sdk.ui.utils.resources

import android.content.Context
import androidx.annotation.IntegerRes
import javax.inject.Inject

/**
 * The app's resource values, for classes that hold no context.
 */
class ResourceUtils @Inject constructor(private val context: Context) {

    fun getIntegerValue(@IntegerRes id: Int): Int = context.resources.getInteger(id)
}
