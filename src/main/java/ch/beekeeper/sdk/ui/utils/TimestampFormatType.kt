package ch.beekeeper.sdk.ui.utils

enum class TimestampFormatType {
    /**
     * The long date with the time, whatever the day.
     */
    LONG_ALWAYS_SHOW_TIME,
}
