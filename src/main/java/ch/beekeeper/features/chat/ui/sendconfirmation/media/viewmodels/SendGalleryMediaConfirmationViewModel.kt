/*
 * Holds the gallery-send screen's state. Each add, select or remove builds params from the current
 * list and reruns UpdateGalleryMediaListUseCase, and its output replaces the media list in state.
 * After each list output, the selected item drives UpdateActivePreviewUseCase, whose output
 * becomes the preview. Only the newest list and preview subscriptions are kept: starting one
 * disposes the one before, and onCleared disposes both.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.media.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase
import ch.beekeeper.features.chat.ui.chat.utils.ReplyingStateManager
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator
import ch.beekeeper.features.chat.ui.mentions.viewmodels.MentionSuggestionsChildViewModel
import ch.beekeeper.features.chat.ui.mentions.viewmodels.TypingMentionChildViewModel
import ch.beekeeper.features.chat.ui.sendconfirmation.media.models.MediaPreviewData
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateActivePreviewUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateGalleryMediaListUseCase
import ch.beekeeper.sdk.core.domains.files.usecases.CancelFileUploadUseCase
import ch.beekeeper.sdk.core.domains.files.usecases.GetFileUploadUseCase
import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.GetFreemiumUploadQuotaReachedDialogUseCase
import ch.beekeeper.sdk.ui.domains.user.usecases.GetCurrentUserUseCase
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * The confirmation before media are sent to a chat: the chosen media (size-checked and
 * uploading as soon as they are added, 20 at most) and the preview of the selected one.
 */
class SendGalleryMediaConfirmationViewModel @Inject constructor(
    application: Application,
    private val typingMentionChildViewModelProvider: TypingMentionChildViewModel.Provider,
    private val mentionSuggestionsChildViewModelProvider: MentionSuggestionsChildViewModel.Provider,
    private val chatMetaLookupUseCaseProvider: ChatMetaLookupUseCase.Provider,
    private val featureFlags: FeatureFlags,
    private val updateGalleryMediaListUseCase: UpdateGalleryMediaListUseCase,
    private val cancelFileUploadUseCase: CancelFileUploadUseCase,
    private val updateActivePreviewUseCase: UpdateActivePreviewUseCase,
    private val markFileForDeletionForFreemiumAccount: MarkFileForDeletionForFreemiumAccount,
    private val getFreemiumUploadQuotaReachedDialogUseCase: GetFreemiumUploadQuotaReachedDialogUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val messageLengthValidator: MessageLengthValidator,
    private val replyingStateManager: ReplyingStateManager,
    private val getFileUploadUseCase: GetFileUploadUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : AndroidViewModel(application) {

    /**
     * The media list and the active preview; null until the first media are added.
     */
    data class ViewState(
        val mediaList: UpdateGalleryMediaListUseCase.OutputParams? = null,
        val preview: UpdateActivePreviewUseCase.OutputParams? = null,
    )

    /**
     * The only source of the screen's state. Each part is replaced with copy inside update, so a
     * list write and a preview write don't overwrite each other.
     */
    private val state = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = state

    /**
     * Only the latest list run is kept, so an older, slower result can't replace a newer list.
     */
    private var mediaListSubscription: Disposable? = null
    private var previewSubscription: Disposable? = null
    /**
     * Params of the running preview. It starts as null, so the first updatePreview always
     * subscribes, even when nothing is selected.
     */
    private var previewParams: UpdateActivePreviewUseCase.Params? = null

    /**
     * The current selection is carried over by updateMediaList.
     */
    fun addMedia(uris: List<Uri>) = updateMediaList(itemsToAdd = uris)

    fun selectMedia(uri: Uri) = updateMediaList(selectedItem = uri)

    /**
     * Removes a medium and cancels its uploads.
     */
    fun removeMedia(uri: Uri) {
        // The upload ids are read before the list update because the removed item is gone from
        // state afterwards. These cancel subscriptions are not kept.
        mediaList().filter { it.uri == uri }
            .flatMap { listOfNotNull(it.fileUploadId, it.thumbnailUploadId) }
            .forEach { cancelFileUploadUseCase(CancelFileUploadUseCase.Params(it)).subscribe() }
        updateMediaList(itemsToRemove = listOf(uri))
    }

    /**
     * Empty until the first list output arrives.
     */
    private fun mediaList(): List<MediaPreviewData> = state.value.mediaList?.mediaList.orEmpty()

    /**
     * When no new selection is given, the currently selected uri is passed on; it is null if
     * nothing is selected.
     */
    private fun updateMediaList(selectedItem: Uri? = null, itemsToAdd: List<Uri>? = null, itemsToRemove: List<Uri>? = null) {
        val params = UpdateGalleryMediaListUseCase.Params(
            currentList = mediaList(),
            selectedItem = selectedItem ?: mediaList().firstOrNull { it.isSelected }?.uri,
            itemsToAdd = itemsToAdd,
            itemsToRemove = itemsToRemove,
        )
        // Disposing also drops the errors of the old run, so only the newest run can log.
        mediaListSubscription?.dispose()
        // On success the list is stored first, then the preview follows the list's first selected
        // item. A failure is only logged and leaves state as it was.
        mediaListSubscription = updateGalleryMediaListUseCase(params).subscribe({ output ->
            state.update { it.copy(mediaList = output) }
            updatePreview(output.mediaList.firstOrNull { it.isSelected })
        }, { logException(it) })
    }

    /**
     * Follows the selected medium; the same medium with the same uploads goes on being followed.
     */
    private fun updatePreview(selected: MediaPreviewData?) {
        // With no selection, every field is null and isVideo is false.
        val params = UpdateActivePreviewUseCase.Params(
            uri = selected?.uri,
            fileUploadId = selected?.fileUploadId,
            thumbnailUri = selected?.thumbnailUri,
            thumbnailUploadId = selected?.thumbnailUploadId,
            isVideo = selected?.isVideo ?: false,
        )
        // Equal params mean the running preview already follows this item and its uploads, so
        // nothing restarts. A new upload id or thumbnail restarts it.
        if (params == previewParams) return
        previewParams = params
        previewSubscription?.dispose()
        previewSubscription = updateActivePreviewUseCase(params).subscribe({ preview ->
            state.update { it.copy(preview = preview) }
        }, { logException(it) })
    }

    /**
     * Stops both running streams so that no result reaches state after the ViewModel is cleared.
     */
    override fun onCleared() {
        mediaListSubscription?.dispose()
        previewSubscription?.dispose()
    }
}
