/*
 * Renders an image from a path through Glide inside a centered box, with swappable composables for
 * the no-image, loading and failure states. The path and the session credentials go through
 * buildGlideUrl once per path, and a null result skips Glide entirely. A preview shows the
 * component at a fixed size.
 */
package ch.beekeeper.sdk.ui.customviews.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.beekeeper.sdk.core.R as coreR
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.utils.extensions.buildGlideUrl
import ch.beekeeper.sdk.ui.R as uiR
import ch.beekeeper.sdk.ui.theme.compose.LocalUserSessionCredentials
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.ImmutableWrapper
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * By default the empty and loading states show the same unsupported-image icon on white, while
 * failure shows its own drawable on the theme's surface variant; all three use a 45 sp icon.
 */
@Composable
internal fun AsyncImage(
    path: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    userCredentials: ImmutableWrapper<UserCredentials> = LocalUserSessionCredentials.current,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    emptyState: @Composable () -> Unit = {
        PlaceholderImage(
            modifier = Modifier.fillMaxSize(),
            drawableId = coreR.drawable.ic_image_not_supported,
            backgroundColor = Color.White,
            drawableSizeSP = 45,
        )
    },
    loading: @Composable () -> Unit = {
        PlaceholderImage(
            modifier = Modifier.fillMaxSize(),
            drawableId = coreR.drawable.ic_image_not_supported,
            backgroundColor = Color.White,
            drawableSizeSP = 45,
        )
    },
    failure: @Composable () -> Unit = {
        PlaceholderImage(
            modifier = Modifier.fillMaxSize(),
            drawableId = uiR.drawable.bg_image_failure,
            backgroundColor = MaterialTheme.colorScheme.surfaceVariant,
            drawableSizeSP = 45,
        )
    },
) {
    // The URL is only rebuilt when the path changes
    val image = remember(path) {
        // userCredentials is read here but is not a remember key, so a new credentials value with
        // an unchanged path keeps the previously built URL.
        buildGlideUrl(path, userCredentials.get())
    }

    // The caller's modifier sizes this box, and every state fills it, so the caller must give it a
    // size.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        if (image == null) {
            // Shown when buildGlideUrl returns null, without starting a Glide request.
            emptyState()
        } else {
            // The alignment, scale, alpha, filter and description are passed to Glide through
            // ImageOptions instead of on the modifier.
            GlideImage(
                imageModel = { image },
                modifier = Modifier.fillMaxSize(),
                imageOptions = ImageOptions(
                    alignment = alignment,
                    contentDescription = contentDescription,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter,
                ),
                loading = { loading() },
                failure = { failure() },
            )
        }
    }
}

/**
 * Preview of a 200 dp tall, full-width image cropped to fill its bounds.
 */
@Preview
@Composable
private fun AsyncImagePreview() {
    // Supplies the theme that the preview content renders in.
    ModernBeekeeperComposePreview {
        AsyncImage(
            path = "https://cdn.example/sample-image.jpg",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
}
