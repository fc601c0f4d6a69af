package ch.beekeeper.sdk.ui.domains.files.usecases

import android.net.Uri
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * Starts uploading one file, an image scaled down to [Params.maxImageSize] on its longer side,
 * and gives its upload record (ongoing) at once.
 */
class FileUploadUseCase @Inject constructor(
    private val filesUploadUseCase: FilesUploadUseCase,
) : SingleParamsUseCase<FileUploadUseCase.Params, FileUpload>() {

    override fun buildUseCase(params: Params): Single<FileUpload> =
        filesUploadUseCase(FilesUploadUseCase.Params(listOf(params.uri), params.maxImageSize)).map { it.single() }

    data class Params(val uri: Uri, val maxImageSize: Int)
}
