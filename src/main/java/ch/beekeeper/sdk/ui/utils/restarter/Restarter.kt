package ch.beekeeper.sdk.ui.utils.restarter

/**
 * Starts what it owns when its screen starts and stops it when the screen stops. What is owned
 * while started starts at once.
 */
class Restarter {

    private val owned = mutableListOf<Restartable>()
    private var isStarted = false

    fun own(restartable: Restartable) {
        owned += restartable
        if (isStarted) restartable.start()
    }

    fun start() {
        isStarted = true
        owned.toList().forEach { it.start() }
    }

    fun stop() {
        isStarted = false
        owned.toList().forEach { it.stop() }
    }

    /**
     * Forgets everything, as when the view it belongs to is destroyed.
     */
    fun clear() {
        stop()
        owned.clear()
    }
}
