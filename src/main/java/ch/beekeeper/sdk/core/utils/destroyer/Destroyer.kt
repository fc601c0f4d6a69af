package ch.beekeeper.sdk.core.utils.destroyer

/**
 * Destroys what it owns when its owner (a screen) is destroyed. What is owned after that is
 * destroyed at once.
 */
class Destroyer : Destroyable {

    private val owned = mutableListOf<Destroyable>()
    private var isDestroyed = false

    fun <T : Destroyable> own(destroyable: T): T {
        if (isDestroyed) {
            destroyable.destroy()
        } else {
            synchronized(owned) { owned += destroyable }
        }
        return destroyable
    }

    fun own(block: () -> Unit) {
        own(Destroyable(block))
    }

    fun release(destroyable: Destroyable) {
        synchronized(owned) { owned -= destroyable }
    }

    override fun destroy() {
        isDestroyed = true
        val all = synchronized(owned) { owned.toList().also { owned.clear() } }
        all.forEach { it.destroy() }
    }
}
