package ch.beekeeper.sdk.ui.dialogs

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.core.utils.extensions.subscribeForever
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.MovePostStreamSelectorActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.duplicate.DuplicatePostStreamSelectorFragment
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import io.reactivex.Completable
import java.lang.ref.WeakReference

/**
 * The actions on a post, listed in a dialog: delete it (once confirmed), move it to another
 * stream, duplicate it into others. The post's [stream] is needed for all but deleting. The host
 * ends a deletion ([onPostDeleted]), shows the snackbars and starts the stream picker of a move,
 * whose result it hands to [onActivityResult].
 */
abstract class PostActionListDialog(
    baseActivity: BaseActivity,
    private val postId: Int,
    private val loadingIndicator: LoadingIndicator,
    private val stream: () -> StreamRealmModel?,
) {
    private val activityReference = WeakReference(baseActivity)

    protected val activity: BaseActivity?
        get() = activityReference.get()

    private val postRepository = (baseActivity.application as BeekeeperApplication).component.postRepositoryProvider.get()

    abstract fun onPostDeleted()

    abstract fun showSnackbar(@StringRes stringId: Int)

    abstract val activityRequestMovePost: Int

    abstract val activityRequestDuplicatePost: Int

    abstract fun startActivityForResult(intent: Intent, requestCode: Int)

    /**
     * Blocks the host while this runs; null if it can't.
     */
    abstract fun Completable.bindBlocking(): Completable?

    fun show() {
        val activity = activity ?: return
        val streamId = stream()?.id
        val actions = listOfNotNull(
            R.string.btn_delete_post to { confirmDeletion() },
            streamId?.let { R.string.btn_move_post to { movePost() } },
            streamId?.let { R.string.btn_duplicate_post to { duplicatePost(streamId) } },
        )
        AlertDialog.Builder(activity)
            .setItems(actions.map { activity.getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }
            .showIfPossible()
    }

    /**
     * Tells how a move ended; other results are left alone.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == activityRequestMovePost && resultCode == Activity.RESULT_OK) showSnackbar(R.string.message_post_moved)
    }

    private fun confirmDeletion() {
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_delete_post)
            .setMessage(R.string.message_delete_post)
            .setPositiveButton(R.string.btn_delete) { _, _ -> deletePost() }
            .setNegativeButton(R.string.btn_cancel, null)
            .showIfPossible()
    }

    private fun deletePost() {
        val request = postRepository.deletePost(postId).bindLoadingIndicator(loadingIndicator)
        val errorHandler = activity?.errorHandler ?: return
        request.bindBlocking()?.subscribeForever(::onPostDeleted, errorHandler::handle)
    }

    private fun movePost() {
        val activity = activity ?: return
        startActivityForResult(MovePostStreamSelectorActivity.IntentBuilder(postId).build(activity), activityRequestMovePost)
    }

    private fun duplicatePost(streamId: Int) {
        val activity = activity ?: return
        val builder = DuplicatePostStreamSelectorFragment.Builder(postId, streamId)
        builder.build().show(activity.supportFragmentManager, builder.fragmentTag)
    }
}
