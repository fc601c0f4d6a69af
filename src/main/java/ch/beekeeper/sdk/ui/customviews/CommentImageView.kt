package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.core.utils.extensions.load
import ch.beekeeper.sdk.ui.R
import com.bumptech.glide.Glide

/**
 * The image attached to a comment being written: a progress while it uploads, an error if the
 * upload failed, and a button to remove it ([onRemoveClicked]). Gone with no image.
 */
class CommentImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var onRemoveClicked: () -> Unit = {}

    private val preview: ImageView
    private val progress: View
    private val error: View
    private var shownUri: Uri? = null

    init {
        inflate(context, R.layout.view_comment_image, this)
        preview = findViewById(R.id.comment_image_preview)
        progress = findViewById(R.id.comment_image_progress)
        error = findViewById(R.id.comment_image_error)
        findViewById<View>(R.id.comment_image_remove).setOnClickListener { onRemoveClicked() }
    }

    fun bind(wrapper: MediumWrapperRealmModel?, credentials: UserCredentials) {
        isVisible = wrapper != null
        if (wrapper?.uri != shownUri) {
            shownUri = wrapper?.uri
            val glide = Glide.with(this)
            when {
                wrapper == null -> glide.clear(preview)
                // An image on the server already, not one picked here.
                wrapper.upload == null && wrapper.medium != null -> glide.load(wrapper.medium.url, credentials)?.into(preview)
                else -> glide.load(wrapper.uri).into(preview)
            }
        }
        val failed = wrapper?.upload?.isFailed == true
        progress.isVisible = wrapper != null && wrapper.medium == null && !failed
        error.isVisible = failed
    }
}
