/*
 * Gives the current time as a new Date on each call, behind an injectable class.
 */
package ch.beekeeper.sdk.core.utils

import java.util.Date
import javax.inject.Inject

/**
 * The system clock.
 */
class Clock @Inject constructor() {

    fun date(): Date = Date()
}
