package ch.beekeeper.sdk.ui.utils.restarter

/**
 * Work that runs while its screen is started.
 */
interface Restartable {
    fun start()
    fun stop()
}
