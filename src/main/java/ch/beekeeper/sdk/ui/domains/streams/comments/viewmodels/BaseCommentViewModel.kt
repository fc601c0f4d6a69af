/*
 * Subclasses supply the initial state, a reducer and three hooks. updatePartialViewState folds
 * each partial state into the StateFlow, and emitEvent queues one-off events. A picked image goes
 * through attach, which stores a local wrapper, starts the upload and rebuilds the wrapper on each
 * upload update. clearMedia stops that upload, drops the wrapper and calls onMediaCleared. Upload
 * updates are observed on the main-thread scheduler.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository
import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileUploadUseCase
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A screen that writes a comment: its view state, its events and the comment's image, uploaded as
 * soon as it is picked. The uploaded image is the comment repository's draft file until a comment
 * takes it; dropped before, it is marked for deletion.
 */
abstract class BaseCommentViewModel<VS : Any, PVS : Any>(
    application: Application,
    @Suppress("UNUSED_PARAMETER") connectivityService: ConnectivityService,
    schedulerProvider: SchedulerProvider,
    private val commentRepository: CommentRepository,
    private val fileUploadUseCase: FileUploadUseCase,
    private val resourceUtils: ResourceUtils,
    private val observeFileUploadUseCase: ObserveFileUploadUseCase,
    private val markFileForDeletionForFreemiumAccount: MarkFileForDeletionForFreemiumAccount,
) : AndroidViewModel(application) {

    abstract val viewStateReducer: ViewStateReducer<VS, PVS>

    abstract fun initNewViewState(): VS

    private val mainThread = schedulerProvider.mainThread()

    /**
     * Lazy, because initNewViewState is abstract and a subclass's fields are not set yet while
     * this constructor runs; the state is built on first access instead.
     */
    private val state by lazy { MutableStateFlow(initNewViewState()) }

    val viewState: StateFlow<VS> get() = state

    protected val currentViewState: VS get() = state.value

    /**
     * With an unlimited buffer, trySend never fails for lack of room, and events sent before the
     * screen collects are kept until it does. receiveAsFlow hands each event to one collector
     * only.
     */
    private val eventChannel = Channel<BaseActivityEvent>(Channel.UNLIMITED)

    val events: Flow<BaseActivityEvent> = eventChannel.receiveAsFlow()

    protected val destroyer = Destroyer()

    /**
     * Null means no image. Otherwise it holds the local uri, and later also the upload state and
     * the server medium once they are known.
     */
    protected var wrapper: MediumWrapperRealmModel? = null
        private set

    /**
     * The running upload chain. Destroying it stops updates for a dropped image from rebuilding
     * wrapper.
     */
    private var upload: Destroyable? = null

    /** An image picked while one is attached, waiting for the replace dialog. */
    private var pendingImage: Uri? = null

    protected abstract fun showReplaceImageDialog()

    protected abstract fun onUploadStatusUpdate()

    protected abstract fun onMediaCleared()

    /**
     * The reducer runs on the current value inside update, so two concurrent updates cannot
     * overwrite each other.
     */
    protected fun updatePartialViewState(partial: PVS) {
        state.update { viewStateReducer.reduce(it, partial) }
    }

    protected fun emitEvent(event: BaseActivityEvent) {
        eventChannel.trySend(event)
    }

    /**
     * Attaches [uri] and uploads it; with an image attached already, asks first.
     */
    fun onImageSelected(uri: Uri) {
        if (wrapper == null) {
            attach(uri)
        } else {
            // Only the latest pick is kept; a second pick before the dialog is answered replaces
            // the first.
            pendingImage = uri
            showReplaceImageDialog()
        }
    }

    fun onRemoveImageClicked() {
        clearMedia()
    }

    /**
     * Shows [medium], on the server already, as the attached image.
     */
    protected fun setMedia(medium: MediumRealmModel) {
        wrapper = MediumWrapperRealmModel(Uri.parse(medium.url), medium = medium)
    }

    /**
     * Positive: the picked image replaces the attached one. Otherwise the attached one stays.
     */
    protected fun onReplaceImageDialogEvent(event: AlertDialogButtonClicked) {
        // With no pending image, such as after a second answer, there is nothing to do.
        val uri = pendingImage ?: return
        // Cleared before the button is checked, so any answer other than positive discards the
        // pick.
        pendingImage = null
        if (event.button == AlertDialogButtonClicked.Button.POSITIVE) {
            clearMedia()
            attach(uri)
        }
    }

    /**
     * Drops the attached image; still the draft file (no comment took it), it is marked for
     * deletion.
     */
    protected fun clearMedia() {
        // The upload is disposed before wrapper is cleared, so a late upload update cannot bring
        // the dropped image back.
        upload?.destroy()
        upload = null
        val fileId = wrapper?.medium?.id
        wrapper = null
        // Only the draft file is marked for deletion. An image with another file id, such as one
        // loaded through setMedia, is left on the server.
        if (fileId != null && fileId == commentRepository.draftCommentImageFileId) {
            viewModelScope.launch {
                suspendRunCatching {
                    markFileForDeletionForFreemiumAccount(MarkFileForDeletionForFreemiumAccount.Params(fileId))
                    // Checked again after the suspending call, because a new upload may have set a
                    // different draft id in the meantime. Only the same id is cleared. A failure
                    // is logged and leaves the draft id as it was.
                    if (commentRepository.draftCommentImageFileId == fileId) commentRepository.draftCommentImageFileId = null
                }.onFailure(::logException)
            }
        }
        onMediaCleared()
    }

    private fun attach(uri: Uri) {
        // wrapper is set before the upload starts, so the local image shows at once.
        wrapper = MediumWrapperRealmModel(uri)
        onUploadStatusUpdate()
        val maxImageSize = resourceUtils.getIntegerValue(R.integer.comment_max_image_size_in_pixels)
        // The upload record is created first, and its updates are then observed by id until the
        // record is deleted. ownedBy(destroyer) also ends the chain in onCleared.
        upload = fileUploadUseCase(FileUploadUseCase.Params(uri, maxImageSize))
            .flatMapObservable { observeFileUploadUseCase(ObserveFileUploadUseCase.Params(it.id)) }
            .observeOn(mainThread)
            .subscribe({ onUploadUpdate(uri, it) }, ::logException)
            .ownedBy(destroyer)
    }

    private fun onUploadUpdate(uri: Uri, fileUpload: FileUpload) {
        // A medium exists only once the server has returned a file id; before that, the wrapper
        // carries just the uri and the upload state.
        val medium = fileUpload.fileId?.let { MediumRealmModel(it, fileUpload.url!!, mimeType(uri), true, null) }
        // Each upload that reaches the server becomes the repository's draft image, which
        // clearMedia later compares against.
        medium?.let { commentRepository.draftCommentImageFileId = it.id }
        wrapper = MediumWrapperRealmModel(uri, fileUpload, medium)
        onUploadStatusUpdate()
    }

    /**
     * Falls back to image/jpeg when the content resolver cannot tell the type.
     */
    private fun mimeType(uri: Uri): String = getApplication<Application>().contentResolver.getType(uri) ?: "image/jpeg"

    override fun onCleared() {
        // Disposes every owned subscription, the upload included, so no update arrives after the
        // view model is gone.
        destroyer.destroy()
        super.onCleared()
    }
}
