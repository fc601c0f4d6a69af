/*
 * Drives the comment composer on the stream post detail screen by sending partial view-state
 * updates to StreamPostViewStateReducer. The attached media is held in the base class's wrapper,
 * and the send button is enabled from that media together with the current text. Sending goes
 * through CreateCommentUseCase, and a LoadingIndicator tied to that call feeds BlockingLoading
 * updates. Send results reach the screen as events. The replace-image dialog is shown by posting a
 * Dialog state and hidden by posting one with null data.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details.viewmodels

import android.app.Application
import android.text.SpannableString

import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileUploadUseCase
import ch.beekeeper.sdk.ui.domains.streams.comments.usecases.CreateCommentUseCase
import ch.beekeeper.sdk.ui.domains.streams.comments.viewmodels.BaseCommentViewModel
import ch.beekeeper.sdk.ui.domains.streams.posts.details.events.StreamPostEvent
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.PartialStreamPostViewState
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.StreamPostViewState
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewstate.StreamPostViewStateReducer
import ch.beekeeper.sdk.ui.usecases.dialog.GetReplaceImageDialogUseCase
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.MentionUtils
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

import javax.inject.Inject

internal class StreamPostViewModel @Inject constructor(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    network: ConnectivityService,
    commentRepository: CommentRepository,
    private val createCommentUseCase: CreateCommentUseCase,
    fileUploadUseCase: FileUploadUseCase,
    resourceUtils: ResourceUtils,
    markFileForDeletionForFreemiumAccount: MarkFileForDeletionForFreemiumAccount,
    observeFileUploadUseCase: ObserveFileUploadUseCase,
    private val getReplaceImageDialogUseCase: GetReplaceImageDialogUseCase,
) : BaseCommentViewModel<StreamPostViewState, PartialStreamPostViewState>(
    application = application,
    connectivityService = network,
    schedulerProvider = schedulerProvider,
    commentRepository = commentRepository,
    fileUploadUseCase = fileUploadUseCase,
    resourceUtils = resourceUtils,
    observeFileUploadUseCase = observeFileUploadUseCase,
    markFileForDeletionForFreemiumAccount = markFileForDeletionForFreemiumAccount,
), WithDialog {

    /**
     * Each access returns the same singleton reducer object rather than a new instance.
     */
    override val viewStateReducer: StreamPostViewStateReducer
        get() = StreamPostViewStateReducer

    private val blockingLoadingIndicator = LoadingIndicator()

    /**
     * Every change of the indicator becomes a BlockingLoading state, and ownedBy(destroyer)
     * releases the subscription together with the view model.
     */
    init {
        blockingLoadingIndicator.onChanged
            .subscribe(::setLoading)
            .ownedBy(destroyer)
    }

    override fun initNewViewState() = StreamPostViewState()

    private fun setLoading(loading: Boolean) {
        updatePartialViewState(PartialStreamPostViewState.BlockingLoading(loading))
    }

    fun onCommentTextChanged(text: String) {
        // The text is stored first because updateSendButton reads it back from currentViewState.
        updatePartialViewState(PartialStreamPostViewState.CommentText(text))
        updateSendButton()
    }

    /**
     * There is something to send: an uploaded image, or with no image a text.
     */
    private fun updateSendButton() = updatePartialViewState(
        PartialStreamPostViewState.SendButton(wrapper?.let { it.medium != null } ?: currentViewState.commentText.data.isNotBlank())
    )

    /**
     * Sends the current text after MentionUtils.ensureMentionSpacing, together with the wrapper's
     * medium, which is null when nothing is attached. Results are handled on the main thread. On
     * success the media is cleared and OnCommentSent carries the new id. On failure only
     * OnCommentSendingFailed is emitted, so the text and media stay for a retry. This method never
     * clears the text. For example, while an image is still uploading, the wrapper exists but its
     * medium is null, so the send button stays off even if text is typed.
     */
    fun addComment(postId: Int, streamId: Int) {
        val text = currentViewState.commentText.data

        createCommentUseCase(
            CreateCommentUseCase.Params(
                postId,
                streamId,
                MentionUtils.ensureMentionSpacing(SpannableString.valueOf(text)).toString(),
                wrapper?.medium,
            )
        )
            .bindLoadingIndicator(blockingLoadingIndicator)
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                { id ->
                    clearMedia()
                    // clearMedia runs before this event, so the event is seen with the attachment
                    // already removed.
                    emitEvent(StreamPostEvent.OnCommentSent(id))
                },
                { error ->
                    emitEvent(StreamPostEvent.OnCommentSendingFailed(error))
                },
            )
            .ownedBy(destroyer)
    }

    /**
     * The dialog config comes from the use case and is pushed as a Dialog partial state.
     */
    override fun showReplaceImageDialog() {
        PartialStreamPostViewState.Dialog(getReplaceImageDialogUseCase())
            .also(::updatePartialViewState)
    }

    override fun onUploadStatusUpdate() {
        // Changes in upload status and in the attachment both change whether sending is possible,
        // so the image state and the button are refreshed together.
        updatePartialViewState(PartialStreamPostViewState.CommentImage(wrapper))
        updateSendButton()
    }

    override fun onMediaCleared() {
        // Once the media is cleared, the button falls back to the text check, for example enabled
        // for "hi" and disabled for blank text.
        updatePartialViewState(PartialStreamPostViewState.CommentImage(wrapper))
        updateSendButton()
    }

    override fun onDialogCancelled(dialogId: String) {
        dismissDialog()
    }

    private fun dismissDialog() =
        updatePartialViewState(
            PartialStreamPostViewState.Dialog(
                data = null
            )
        )

    override fun onDialogEvent(
        dialogId: String,
        event: WithDialog.DialogEvent
    ) {
        // The dialog is closed for every event first. Only button clicks then go on to the base
        // class's replace-image handling.
        dismissDialog()
        if (event is AlertDialogButtonClicked) {
            onReplaceImageDialogEvent(event)
        }
    }
}
