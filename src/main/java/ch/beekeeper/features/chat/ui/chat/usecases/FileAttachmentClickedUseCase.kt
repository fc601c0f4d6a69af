/*
 * Decides what a tap on a chat file attachment does, based on a feature flag and the file's local
 * download state. When content sharing is allowed, buildUseCase looks up any download stored under
 * the attachment URI and branches on its state. With no record it starts a download; a downloading
 * or failed record is deleted; a finished one either yields a menu dialog or runs the Action in
 * Params. The menu items carry those same Action values, so a later call with one set acts on the
 * file.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.content.Intent
import android.net.Uri

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.toOptional
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.domains.files.usecases.DeleteDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

/**
 * Emits at most one Event; download and delete only complete, so for those branches the caller
 * gets an empty Maybe.
 */
class FileAttachmentClickedUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val fileDownloadUseCase: FileDownloadUseCase,
    private val fileDownloadTagUseCase: FileDownloadTagUseCase,
    private val fileDownloadUIUtils: FileDownloadUIUtils,
    private val featureFlags: FeatureFlags,
    private val deleteDownloadUseCase: DeleteDownloadUseCase
) : ParamsUseCase<FileAttachmentClickedUseCase.Params, Maybe<FileAttachmentClickedUseCase.Event>>() {

    companion object {
        /**
         * Used as the id of the menu built in generateDialog.
         */
        const val DIALOG_ID = "file_attachment_menu"
    }

    sealed interface Event {
        data class OpenDialog(val dialogConfig: DialogConfig) : Event
        data class OpenIntent(val intent: Intent) : Event
    }

    /**
     * OPEN and SHARE both go through openFile and differ only in its share flag.
     */
    enum class Action { OPEN, SHARE, DELETE }

    /**
     * The URI's string form is the download lookup key; a null action on a finished download asks
     * for the menu.
     */
    data class Params(
        val messageId: MessageId,
        val uri: Uri,
        val fileName: String? = null,
        val mimeType: String? = null,
        val action: Action? = null
    )

    override fun buildUseCase(params: Params): Maybe<Event> =
        if (!featureFlags.canShareContent()) {
            generateFeatureFlagErrorDialog().toMaybe()
        } else {
            fileRepository
                .getFileDownload(params.uri.toString())
                .toOptional()
                .flatMapMaybe { fileDownloadOptional ->
                    when (fileDownloadOptional.value?.state) {
                        null -> startDownload(params).toMaybe()
                        // An unfinished or failed download is removed rather than opened; the ids
                        // below are only read after the state matched, so the record is present.
                        FileDownloadState.DOWNLOADING,
                        FileDownloadState.FAILED -> deleteFile(fileDownloadOptional.value!!.downloadManagerId).toMaybe()

                        // For example, action SHARE with downloadManagerId 42 becomes openFile(42,
                        // mimeType, true).
                        FileDownloadState.FINISHED -> when (params.action) {
                            null -> generateDialog(params.fileName, params.messageId).toMaybe()
                            Action.OPEN -> openFile(
                                fileDownloadOptional.value!!.downloadManagerId,
                                params.mimeType,
                                false
                            )

                            Action.SHARE -> openFile(
                                fileDownloadOptional.value!!.downloadManagerId,
                                params.mimeType,
                                true
                            )

                            Action.DELETE -> deleteFile(fileDownloadOptional.value!!.downloadManagerId).toMaybe()
                        }
                    }
                }
        }

    /**
     * Passes false as the fourth argument and tags the download with the message's chat id; the
     * emitted value is dropped, so only completion remains.
     */
    private fun startDownload(params: Params): Completable = fileDownloadUseCase(
        FileDownloadUseCase.Params(
            params.uri,
            params.fileName,
            params.mimeType,
            false,
            fileDownloadTagUseCase(FileDownloadTagUseCase.Params(params.messageId.chatId))
        )
    ).ignoreElement()

    private fun deleteFile(downloadManagerId: Long): Completable = deleteDownloadUseCase(
        DeleteDownloadUseCase.Params(downloadManagerId)
    )

    /**
     * Items appear in the order Open, Share, Delete locally; the title is the file name, or absent
     * when it is null.
     */
    private fun generateDialog(fileName: String?, messageId: MessageId): Single<Event.OpenDialog> {
        val items = listOf(
            MenuDialogConfig.Action(
                messageId,
                StringResLocalizable(R.string.btn_open_file),
                Action.OPEN
            ),
            MenuDialogConfig.Action(
                messageId,
                StringResLocalizable(R.string.btn_share),
                Action.SHARE
            ),
            MenuDialogConfig.Action(
                messageId,
                StringResLocalizable(R.string.btn_delete_locally),
                Action.DELETE
            )
        )
        val config = MenuDialogConfig(
            DIALOG_ID,
            items,
            fileName?.toLocalizable()
        )
        return Single.just(Event.OpenDialog(config))
    }

    /**
     * When the utils return no intent, the result is an empty Maybe and nothing is opened.
     */
    private fun openFile(downloadManagerId: Long, mimeType: String?, share: Boolean): Maybe<Event.OpenIntent> =
        when {
            share -> fileDownloadUIUtils.getIntentForSharingFile(
                downloadManagerId,
                mimeType
            )

            else -> fileDownloadUIUtils.getIntentForOpeningFile(
                downloadManagerId,
                mimeType
            )
        }?.let { Maybe.just(Event.OpenIntent(it)) } ?: Maybe.empty()

    /**
     * A single alert with only an OK button, shown in place of any file handling.
     */
    private fun generateFeatureFlagErrorDialog(): Single<Event> = Single.just(
        Event.OpenDialog(
            AlertDialogConfig(
                message = StringResLocalizable(R.string.message_downloading_disabled),
                positiveButtonLabel = StringResLocalizable(R.string.btn_ok)
            )
        )
    )
}
