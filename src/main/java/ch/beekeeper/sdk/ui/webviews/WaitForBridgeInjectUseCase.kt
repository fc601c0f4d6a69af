package ch.beekeeper.sdk.ui.webviews

import javax.inject.Inject

/**
 * Waits until a page has the bridge's script.
 */
class WaitForBridgeInjectUseCase @Inject constructor()
