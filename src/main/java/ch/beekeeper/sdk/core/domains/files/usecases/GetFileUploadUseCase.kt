package ch.beekeeper.sdk.core.domains.files.usecases

import javax.inject.Inject

/**
 * Gives a kept file upload.
 */
class GetFileUploadUseCase @Inject constructor()
