package ch.beekeeper.sdk.core.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.usecases.SuspendParamsUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * On a freemium tenant, whose uploads count against a quota, marks an uploaded file that is not
 * used for deletion; elsewhere does nothing. A failure is thrown.
 */
class MarkFileForDeletionForFreemiumAccount @Inject constructor(
    private val featureFlags: FeatureFlags,
    private val fileRepository: FileRepository,
    dispatcher: CoroutineDispatcher,
) : SuspendParamsUseCase<MarkFileForDeletionForFreemiumAccount.Params, Unit>(dispatcher) {

    override suspend fun buildUseCase(params: Params) {
        if (featureFlags.isFreemiumAccount()) fileRepository.markFileForDeletion(params.fileId).await()
    }

    data class Params(val fileId: Int)
}
