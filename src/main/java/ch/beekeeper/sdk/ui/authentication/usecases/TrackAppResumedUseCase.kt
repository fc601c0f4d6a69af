package ch.beekeeper.sdk.ui.authentication.usecases

import javax.inject.Inject

/**
 * Tracks the app coming back to the foreground; the tracking plan has no such event yet.
 */
class TrackAppResumedUseCase @Inject constructor()
