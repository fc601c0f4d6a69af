/*
 * On the IO scheduler, for each uri it reads the MIME type, picks the image or file usage type,
 * stores a new ongoing FileUpload record and starts its upload without waiting. The result holds
 * one record per uri, in the given order. FileRepository gets the bytes from read, and only images
 * get the size limit.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import ch.beekeeper.sdk.core.utils.UUIDUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Starts uploading the files of a message, and gives their upload records (ongoing) at once; the
 * records follow the uploads in [FileRepository]. An image larger than the given size on its
 * longer side is scaled down first.
 */
class FilesUploadUseCase @Inject constructor(
    private val context: Context,
    private val fileRepository: FileRepository,
    private val fileUtils: FileUtils,
    private val schedulerProvider: SchedulerProvider,
) : SingleParamsUseCase<FilesUploadUseCase.Params, List<FileUpload>>() {

    override fun buildUseCase(params: Params): Single<List<FileUpload>> = Single.fromCallable {
        params.files.map { uri ->
            val mimeType = fileUtils.getMimeType(uri)
            // A null MIME type counts as not an image, so the file is uploaded as a file and is
            // not scaled.
            val isImage = mimeType?.startsWith("image/") == true
            val usageType = if (isImage) FileUsageType.ATTACHMENT_IMAGE else FileUsageType.ATTACHMENT_FILE
            // Each record gets a fresh UUID and is stored before its upload starts.
            FileUpload(UUIDUtils.createUUID(), uri, usageType, FileUpload.State.ONGOING, null).also { upload ->
                fileRepository.storeFileUpload(upload, add = true)
                // The upload is fire and forget: onErrorComplete drops its errors here, and the
                // subscription is not kept, so this class can't cancel it.
                fileRepository
                    .uploadFile(upload, fileUtils.getFileName(uri) ?: FALLBACK_FILE_NAME, mimeType) {
                        read(uri, if (isImage) params.maxImageSize else null)
                    }
                    .subscribeOn(schedulerProvider.io())
                    .onErrorComplete()
                    .subscribe()
            }
        }
    }.subscribeOn(schedulerProvider.io())

    private fun read(uri: Uri, maxImageSize: Int?): ByteArray {
        // The !! throws NullPointerException when the resolver gives no stream.
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        if (maxImageSize == null) return bytes
        // Bytes that don't decode as a bitmap are sent unchanged.
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes
        // Sets the longer side to maxImageSize. For example, a limit of 1920 on a 4000x3000 image
        // gives 0.48, so the result is 1920x1440.
        val scale = maxImageSize.toFloat() / maxOf(image.width, image.height)
        // An image already within the limit keeps its original bytes and format.
        if (scale >= 1) return bytes
        val scaled = Bitmap.createScaledBitmap(image, (image.width * scale).roundToInt(), (image.height * scale).roundToInt(), true)
        // A scaled image is always re-encoded as JPEG at quality 90.
        return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }.toByteArray()
    }

    data class Params(val files: List<Uri>, val maxImageSize: Int)

    private companion object {
        const val FALLBACK_FILE_NAME = "file"
        const val JPEG_QUALITY = 90
    }
}
