package ch.beekeeper.sdk.ui.utils

import com.google.android.exoplayer2.Player

/**
 * A player listener to override only the events wanted; the others do nothing.
 */
open class SimplePlayerEventListener : Player.Listener
