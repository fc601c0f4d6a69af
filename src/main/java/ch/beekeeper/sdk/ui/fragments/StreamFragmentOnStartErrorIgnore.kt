package ch.beekeeper.sdk.ui.fragments

/**
 * Being stateless, one instance serves every subscription.
 */
internal object StreamFragmentOnStartErrorIgnore : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Errors are intentionally ignored
    }
}
