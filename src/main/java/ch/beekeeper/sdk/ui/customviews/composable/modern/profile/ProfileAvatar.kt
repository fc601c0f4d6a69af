/*
 * Draws a fixed-size circular profile avatar, either as a tinted placeholder icon or as an image
 * loaded from a path. ProfileAvatar picks the branch from the deleted and suspended flags and from
 * whether an avatar path is present. The loaded image falls back to DefaultProfileAvatar while
 * loading, on failure and when empty. Both placeholders are drawn by DefaultAvatar, which only
 * varies its tint and background colours from the current semantic colours. The caller's badge is
 * drawn last in the same box, so it sits over whichever avatar was chosen.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.AsyncImage
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import io.sentry.compose.SentryModifier.sentryTag

@Composable
fun ProfileAvatar(
    modifier: Modifier = Modifier,
    avatarUrl: String? = null,
    isDeleted: Boolean = false,
    isSuspended: Boolean = false,
    badge: @Composable BoxScope.() -> Unit = {},
) {
    // The caller's modifier comes before standard40, so a size the caller set earlier in the chain
    // constrains this one.
    Box(
        modifier = Modifier
            .sentryTag("ProfileAvatar")
            .then(modifier.size(MaterialDimensions.standard40))
    ) {
        // Worked cases: deleted with any path gives the disabled placeholder, and so does
        // suspended with null or "". Suspended with a path loads a desaturated image. Neither flag
        // with a null path still goes to AsyncImage.
        if (isDeleted || (isSuspended && avatarUrl.isNullOrEmpty())) {
            // deleted profiles and suspended profiles without an avatar image show a static avatar
            DefaultAvatar(
                colorFilter = LocalModernSemanticColors.current.iconDisabled,
                background = LocalModernSemanticColors.current.surfaceDisabled
            )
        } else {
            // otherwise the avatar image is loaded and shown
            AsyncImage(
                path = avatarUrl,
                contentDescription = "Profile Image",
                modifier = Modifier
                    .sentryTag("ProfileAvatar")
                    .then(
                        Modifier
                            .clip(shape = CircleShape)
                            .testTag("ProfileAvatarCustomAvatar")
                    ),
                colorFilter = if (isSuspended) {
                    // suspended profiles show a desaturated image as avatar
                    ColorMatrix().apply { setToSaturation(0f) }.let { matrix ->
                        ColorFilter.colorMatrix(matrix)
                    }
                } else {
                    // Active profiles pass no colour filter, so the image keeps its own colours.
                    null
                },
                loading = { DefaultProfileAvatar() },
                failure = { DefaultProfileAvatar() },
                emptyState = { DefaultProfileAvatar() }
            )
        }
        // Badge is placed after the avatar, so it draws on top and can use BoxScope alignment.
        badge()
    }
}

/**
 * Placeholder for active profiles, also used for AsyncImage's loading, failure and empty states.
 */
@Composable
fun DefaultProfileAvatar() {
    DefaultAvatar(
        colorFilter = LocalModernSemanticColors.current.iconPrimary,
        background = LocalModernSemanticColors.current.backgroundActionSecondaryColor
    )
}

@Composable
private fun DefaultAvatar(colorFilter: Color, background: Color) {
    // The background takes its own CircleShape, so the filled circle does not rely on the clip.
    // The 20-size icon is centred in the 40-size box.
    Box(
        modifier = Modifier
            .sentryTag("DefaultAvatar")
            .then(
                Modifier
                    .size(MaterialDimensions.standard40)
                    .background(color = background, shape = CircleShape)
                    .clip(shape = CircleShape)
                    .testTag("ProfileAvatarDefaultAvatar")
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_modern_avatar),
            contentDescription = "Profile Image Placeholder",
            modifier = Modifier
                .sentryTag("DefaultAvatar")
                .then(Modifier.size(MaterialDimensions.standard20)),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorFilter)
        )
    }
}

/**
 * Light and dark previews cover the three branches: plain image, desaturated suspended image, and
 * disabled deleted placeholder.
 */
@Composable
@PreviewLightDark
private fun ProfileAvatarPreview() {
    ModernBeekeeperComposePreview {
        ProfileAvatar(avatarUrl = "https://randomuser.me/api/portraits/men/77.jpg")
    }
}

@Composable
@PreviewLightDark
private fun ProfileAvatarSuspendedPreview() {
    ModernBeekeeperComposePreview {
        ProfileAvatar(
            avatarUrl = "https://randomuser.me/api/portraits/men/78.jpg",
            isSuspended = true
        )
    }
}

@Composable
@PreviewLightDark
private fun ProfileAvatarDeletedPreview() {
    ModernBeekeeperComposePreview {
        ProfileAvatar(isDeleted = true)
    }
}
