package ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Single
import javax.inject.Inject

/**
 * Whether a file is larger than a message may carry: [MAX_VIDEO_SIZE] for a video, else
 * [MAX_IMAGE_SIZE]. A file whose size can't be told passes.
 */
class CheckFileSizeUseCase @Inject constructor(
    private val fileUtils: FileUtils,
    private val schedulerProvider: SchedulerProvider,
) : SingleParamsUseCase<CheckFileSizeUseCase.Params, CheckFileSizeUseCase.OutputParams>() {

    override fun buildUseCase(params: Params): Single<OutputParams> = Single.fromCallable {
        val maxSize = if (fileUtils.isVideo(params.uri)) MAX_VIDEO_SIZE else MAX_IMAGE_SIZE
        OutputParams(params.uri, (fileUtils.getFileSize(params.uri) ?: 0) > maxSize, maxSize)
    }.subscribeOn(schedulerProvider.io())

    data class Params(val uri: Uri)

    data class OutputParams(val uri: Uri, val isTooBig: Boolean, val maxSize: Long)

    companion object {
        const val MAX_IMAGE_SIZE = 20L * 1024 * 1024
        const val MAX_VIDEO_SIZE = 200L * 1024 * 1024
    }
}
