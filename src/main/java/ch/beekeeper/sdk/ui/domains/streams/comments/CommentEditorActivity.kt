/*
 * Hosts the comment editor screen. IntentBuilder stores a comment id and a stream id as extras,
 * the activity reads them back through bindExtra, and buildFragment passes both to
 * CommentEditorFragment. The screen slides in from the bottom and uses the cross home icon.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.ActivityTransitionType
import ch.beekeeper.sdk.ui.activities.BaseFragmentActivity
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent

class CommentEditorActivity : BaseFragmentActivity<CommentEditorFragment>() {

    companion object {

        /**
         * Keys carry the fully qualified class name, which keeps them distinct from other extras;
         * IntentBuilder writes and the delegates below read these same keys.
         */
        private const val EXTRA_COMMENT_ID = "ch.beekeeper.sdk.ui.domains.streams.comments.CommentEditorActivity.comment_id"
        private const val EXTRA_STREAM_ID = "ch.beekeeper.sdk.ui.domains.streams.comments.CommentEditorActivity.stream_id"

    }

    /**
     * Declared as Int, so it must match the Int that IntentBuilder puts under the same key.
     */
    private val commentId by bindExtra<Int>(EXTRA_COMMENT_ID)

    private val streamId by bindExtra<Int>(EXTRA_STREAM_ID)

    override val hasCrossHomeIcon = true

    override fun inject() {
        provideUIActivitySubcomponent()
            .inject(this)
    }

    override fun buildFragment(): CommentEditorFragment =
        CommentEditorFragment
            .Builder(
                commentId = commentId,
                streamId = streamId
            )
            .build()

    override val transitionType: ActivityTransitionType =
        ActivityTransitionType.SlideInBottom

    class IntentBuilder(
        commentId: Int,
        streamId: Int
    ) : ActivityIntentBuilder(CommentEditorActivity::class.java) {

        init {
            intent.putExtra(EXTRA_COMMENT_ID, commentId)
            intent.putExtra(EXTRA_STREAM_ID, streamId)
        }

    }

    /**
     * Declared as a getter, so the color is looked up each time it is read rather than once at
     * construction.
     */
    override val navigationBarColor get() =
        color(R.color.background_very_light)
}
