package ch.beekeeper.sdk.core.utils

import kotlin.math.floor

object NumberFormatter {

    /**
     * A short form of a count: 999 stays "999", 1200 is "1.2K", 1500000 is "1.5M" (rounded down).
     */
    fun compact(value: Int): String = when {
        value < 1_000 -> value.toString()
        value < 1_000_000 -> oneDecimal(value / 1_000.0) + "K"
        else -> oneDecimal(value / 1_000_000.0) + "M"
    }

    private fun oneDecimal(value: Double): String {
        val tenths = floor(value * 10).toLong()
        return if (tenths % 10 == 0L) "${tenths / 10}" else "${tenths / 10}.${tenths % 10}"
    }
}
