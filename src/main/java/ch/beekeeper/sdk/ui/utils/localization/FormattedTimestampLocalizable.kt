package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import java.text.DateFormat
import java.util.Date

/**
 * [date] in the device's locale and time zone, as [type] says.
 */
data class FormattedTimestampLocalizable(val date: Date, val type: TimestampFormatType) : Localizable {
    override fun localize(context: Context): CharSequence = when (type) {
        TimestampFormatType.LONG_ALWAYS_SHOW_TIME -> DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date)
    }
}
