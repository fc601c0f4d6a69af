/*
 * Turns the file downloads recorded for one chat into a map from file URI to an attachment status
 * for the UI. A tag derived from the chat id selects the downloads to observe, and each emitted
 * list is converted in full into a new map. Download states map to UI statuses through a private
 * extension property that keeps running downloads from showing a very low progress value. When
 * content sharing is off, no downloads are observed at all.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.math.max

class ObserveMessageFileDownloadsUseCase @Inject constructor(
    private val observeFileDownloadsUseCase: ObserveFileDownloadsUseCase,
    private val fileDownloadTagUseCase: FileDownloadTagUseCase,
    private val featureFlags: FeatureFlags,
) : ParamsUseCase<ObserveMessageFileDownloadsUseCase.Params, Observable<Map<Uri, FileAttachmentStatus>>>() {

    override fun buildUseCase(params: Params): Observable<Map<Uri, FileAttachmentStatus>> {
        // With sharing disabled, the stream emits a single empty map and completes.
        if (!featureFlags.canShareContent()) {
            return Observable.just(emptyMap())
        }

        val tag = fileDownloadTagUseCase(FileDownloadTagUseCase.Params(params.chatId))
        // Each emission rebuilds the whole map. If two downloads share a URI, associate keeps the
        // one that comes later in the list.
        return observeFileDownloadsUseCase(ObserveFileDownloadsUseCase.Params(tag))
            .map { downloads ->
                downloads.associate { download -> download.uri to download.status }
            }
    }

    private val FileDownloadRealmModel.status: FileAttachmentStatus
        get() = when (state) {
            // Progress is raised to at least the minimum: 0 becomes 5, 3 becomes 5 and 40 stays
            // 40.
            FileDownloadState.DOWNLOADING -> FileAttachmentStatus.Downloading(
                max(downloadProgressPercentage, MIN_DOWNLOAD_PROGRESS_PERCENTAGE)
            )
            FileDownloadState.FINISHED -> FileAttachmentStatus.Downloaded
            FileDownloadState.FAILED -> FileAttachmentStatus.Failed
        }

    data class Params(
        val chatId: ChatId,
    )

    private companion object {
        // Lowest progress reported while a download is running
        const val MIN_DOWNLOAD_PROGRESS_PERCENTAGE = 5
    }
}
