/*
 * Post action menu for the post detail screen that sends each host-dependent step of
 * PostActionListDialog through the current activity. Deleting a post hands a result back and
 * closes the screen; snackbars, activity launches and blocking binds go through the activity too.
 * When activity is null, each of these steps does nothing or returns null.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.app.Activity
import android.content.Intent

import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.details.StreamPostActivity
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.startActivity
import ch.beekeeper.sdk.ui.utils.extensions.bindBlocking

import io.reactivex.Completable

@Deprecated("This should be moved into the Post product domain and refactored into one or more use cases or integrated into a view model")
class StreamPostActivityActionListDialog(
    baseActivity: BaseActivity,
    postId: Int,
    loadingIndicator: LoadingIndicator,
    stream: () -> StreamRealmModel?,
) : PostActionListDialog(baseActivity, postId, loadingIndicator, stream) {

    override fun onPostDeleted() {
        activity?.run {
            // RESULT_OK plus the builder's intent lets the screen that opened this one react to
            // the deletion before finish closes it.
            setResult(Activity.RESULT_OK, StreamPostActivity.ResultIntentBuilder.build())
            finish()
        }
    }

    override fun showSnackbar(stringId: Int) {
        activity?.showSnackbar(stringId = stringId)
    }

    /**
     * These request codes tag the move and duplicate launches so their results can be matched when
     * they come back.
     */
    override val activityRequestMovePost: Int get() = 2
    override val activityRequestDuplicatePost: Int get() = 3

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity?.let { activity ->
            intent.startActivity(
                activity = activity,
                requestCode = requestCode
            )
        }
    }

    override fun Completable.bindBlocking(): Completable? {
        // This returns null instead of a Completable when there is no activity to bind to.
        return activity?.let {
            bindBlocking(it)
        }
    }
}
