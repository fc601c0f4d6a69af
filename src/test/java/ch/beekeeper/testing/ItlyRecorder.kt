package ch.beekeeper.testing

import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin

/**
 * Loads Itly with a plugin that records what it tracks, in the returned list.
 */
fun recordItlyEvents(): List<Event> {
    val tracked = mutableListOf<Event>()
    Itly.load(Options(plugins = listOf(object : Plugin("recorder") {
        override fun track(userId: String?, event: Event) {
            tracked += event
        }
    })))
    return tracked
}
