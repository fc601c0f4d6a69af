package ch.beekeeper.sdk.ui.authentication.usecases

import javax.inject.Inject

/**
 * Tracks an app start with several signed-in accounts; the tracking plan has no such event yet.
 */
class TrackMultiLoginAppLoadedUseCase @Inject constructor()
