/*
 * initialize loads the comment once and fills in its text and image. Text edits and upload changes
 * are stored as partial view states. save sends the current text and the wrapper's medium to the
 * repository, then emits CommentSaved or CommentEditingFailed. Both repository calls go through
 * whileBlocking, which shows the blocking loader while they run and delivers results on the main
 * thread. The replace-image dialog is placed in the view state, and the user's answer comes back
 * through onDialogEvent.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments.viewmodels

import android.app.Application
import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileUploadUseCase
import ch.beekeeper.sdk.ui.domains.streams.comments.events.CommentEditorEvent
import ch.beekeeper.sdk.ui.domains.streams.comments.viewstate.CommentEditorViewState
import ch.beekeeper.sdk.ui.domains.streams.comments.viewstate.CommentEditorViewStateReducer
import ch.beekeeper.sdk.ui.domains.streams.comments.viewstate.PartialCommentEditorViewState
import ch.beekeeper.sdk.ui.usecases.dialog.GetReplaceImageDialogUseCase
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import io.reactivex.Single
import javax.inject.Inject

/**
 * Edits a comment: its text and its image, saved together.
 */
internal class CommentEditorViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    network: ConnectivityService,
    private val commentRepository: CommentRepository,
    fileUploadUseCase: FileUploadUseCase,
    resourceUtils: ResourceUtils,
    markFileForDeletionForFreemiumAccount: MarkFileForDeletionForFreemiumAccount,
    observeFileUploadUseCase: ObserveFileUploadUseCase,
    private val getReplaceImageDialogUseCase: GetReplaceImageDialogUseCase,
) : BaseCommentViewModel<CommentEditorViewState, PartialCommentEditorViewState>(
    application = application,
    connectivityService = network,
    schedulerProvider = schedulerProvider,
    commentRepository = commentRepository,
    fileUploadUseCase = fileUploadUseCase,
    resourceUtils = resourceUtils,
    observeFileUploadUseCase = observeFileUploadUseCase,
    markFileForDeletionForFreemiumAccount = markFileForDeletionForFreemiumAccount,
), WithDialog {

    override val viewStateReducer get() = CommentEditorViewStateReducer

    /**
     * The base class keeps its own main-thread scheduler private; this copy serves whileBlocking.
     */
    private val mainThread = schedulerProvider.mainThread()

    /**
     * Each change is turned into a BlockingLoading view state, which the fragment passes on to the
     * activity's blocking loader.
     */
    private val blockingLoadingIndicator = LoadingIndicator()

    /**
     * Set by initialize; while it is null, save does nothing.
     */
    private var commentId: Int? = null

    init {
        blockingLoadingIndicator.onChanged
            .subscribe { updatePartialViewState(PartialCommentEditorViewState.BlockingLoading(it)) }
            .ownedBy(destroyer)
    }

    override fun initNewViewState() = CommentEditorViewState()

    /**
     * Loads the comment once; a screen made again keeps what was edited.
     */
    fun initialize(commentId: Int) {
        // A repeated call, such as from a recreated fragment, would otherwise reload the comment
        // and overwrite the edited text.
        if (this.commentId != null) return
        this.commentId = commentId
        commentRepository.getComment(commentId)
            .run(::whileBlocking)
            .subscribe({ comment ->
                updatePartialViewState(PartialCommentEditorViewState.CommentText(comment.text))
                // setMedia only fills wrapper. The CommentImage state that follows shows it, with
                // ignoreNetworkConnection true here, while upload updates pass false.
                comment.media?.let(::setMedia)
                updatePartialViewState(PartialCommentEditorViewState.CommentImage(wrapper, ignoreNetworkConnection = true))
            }, ::onFailed)
            .ownedBy(destroyer)
    }

    fun onCommentTextChanged(text: String) {
        updatePartialViewState(PartialCommentEditorViewState.CommentText(text))
    }

    fun save() {
        val commentId = commentId ?: return
        // wrapper?.medium is null when there is no image and also while an upload has no file id
        // yet, so saving during an upload sends no medium.
        commentRepository.updateComment(commentId, currentViewState.commentText.data, wrapper?.medium)
            .run(::whileBlocking)
            .subscribe({ emitEvent(CommentEditorEvent.CommentSaved) }, ::onFailed)
            .ownedBy(destroyer)
    }

    override fun showReplaceImageDialog() {
        // The dialog's content comes from GetReplaceImageDialogUseCase; the answer returns through
        // onDialogEvent.
        updatePartialViewState(PartialCommentEditorViewState.Dialog(getReplaceImageDialogUseCase()))
    }

    override fun onUploadStatusUpdate() {
        updatePartialViewState(PartialCommentEditorViewState.CommentImage(wrapper, ignoreNetworkConnection = false))
    }

    /**
     * Clearing redraws the image area the same way as an upload change, now with wrapper null.
     */
    override fun onMediaCleared() = onUploadStatusUpdate()

    /**
     * Cancelling only hides the dialog. The pending pick stays stored until another dialog answer
     * arrives or the next pick replaces it.
     */
    override fun onDialogCancelled(dialogId: String) {
        updatePartialViewState(PartialCommentEditorViewState.Dialog(null))
    }

    override fun onDialogEvent(dialogId: String, event: WithDialog.DialogEvent) {
        // Any event removes the dialog from the view state; only button clicks go on to the base
        // class, which acts on the pending image.
        updatePartialViewState(PartialCommentEditorViewState.Dialog(null))
        if (event is AlertDialogButtonClicked) onReplaceImageDialogEvent(event)
    }

    /**
     * Shows the blocking loader while single runs and moves its result to the main thread before
     * subscribers update the view state.
     */
    private fun <T : Any> whileBlocking(single: Single<T>): Single<T> =
        single.bindLoadingIndicator(blockingLoadingIndicator).observeOn(mainThread)

    private fun onFailed(error: Throwable) {
        emitEvent(CommentEditorEvent.CommentEditingFailed(error))
    }
}
