/*
 * Renders a help-and-support form as one lazily scrolled list. The list holds a top spacer, one
 * item with the four text fields, an attachments header with an add button, one keyed row per
 * attachment and a submit button. All form state lives in the caller's MutableTextFieldState
 * objects and SupportAttachmentUIModels: the screen only reads them and reports user actions
 * through callbacks. Submit enablement comes from the caller's isFormValid. Attachment rows
 * animate in and out according to each model's isVisible flag, and a side effect scrolls the list
 * to its end when the visible count changes.
 */
package ch.beekeeper.sdk.ui.domains.support

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.modern.SectionTitle
import ch.beekeeper.sdk.ui.customviews.composable.modern.ThemedButtonPrimary
import ch.beekeeper.sdk.ui.customviews.composable.modern.ThemedTextField
import ch.beekeeper.sdk.ui.domains.support.composables.AddAttachmentButton
import ch.beekeeper.sdk.ui.domains.support.uimodel.SupportAttachmentUIModel
import ch.beekeeper.sdk.ui.domains.support.uimodel.SupportAttachmentUIModels
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.MutableTextFieldState
import java.nio.file.Paths
import kotlin.time.Duration.Companion.milliseconds

/**
 * Single-line fields use this for both minLines and maxLines, so their height is pinned to exactly
 * one line.
 */
private const val INPUT_LINES_DEFAULT = 1
/**
 * The description field uses this for both minLines and maxLines, so it always occupies six lines,
 * whether it holds less text or more.
 */
private const val INPUT_LINES_DESCRIPTION = 6
/**
 * Base timing for attachment rows: each tween runs 200 ms, and the delayed halves start after 200
 * / 2 = 100 ms.
 */
private val ATTACHMENT_ANIM_DURATION = 200.milliseconds

/**
 * Holds no form state of its own, only the list scroll state; every callback defaults to a no-op,
 * so the preview and callers can omit any of them.
 */
@Composable
fun HelpAndSupportScreen(
    name: MutableTextFieldState,
    email: MutableTextFieldState,
    subject: MutableTextFieldState,
    description: MutableTextFieldState,
    attachments: SupportAttachmentUIModels,
    isFormValid: Boolean,
    modifier: Modifier = Modifier,
    onAddAttachmentClicked: () -> Unit = {},
    onSubmitClicked: () -> Unit = {},
    onDeleteAttachmentClicked: (attachmentId: String) -> Unit = {}
) {
    val listState = rememberLazyListState()
    // Only attachments with isVisible true are counted, so a model kept in data with isVisible
    // false (for example while its exit animation plays) does not add to the count that keys the
    // effect below.
    val attachmentCount = attachments.data.count { it.isVisible }
    // Scroll to the end whenever the number of visible attachments changes
    LaunchedEffect(attachmentCount) {
        // The effect reruns on every count change, including a drop from 3 to 2, and then scrolls
        // again. A drop to 0 skips scrolling. The target index is the item count from the last
        // layout pass, which points at the end of the list.
        if (attachmentCount > 0) {
            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount)
        }
    }

    // Items are emitted in a fixed order: spacer, form, attachments header, attachment rows,
    // submit button, so the submit button is always last and is what the end-scroll brings into
    // view.
    LazyColumn(
        modifier = modifier
            .testTag("helpAndSupportColumn")
            .fillMaxWidth()
            .background(LocalModernSemanticColors.current.surface),
        state = listState,
    ) {
        // Fixed 72 dp gap above the form's section title.
        item {
            Spacer(modifier = Modifier.height(72.dp))
        }
        formSection(
            name = name,
            email = email,
            subject = subject,
            description = description,
        )
        attachmentsSection(
            attachments = attachments,
            onAddAttachmentClicked = onAddAttachmentClicked,
            onDeleteAttachmentClicked = onDeleteAttachmentClicked
        )
        // The button is disabled unless the caller reports the form as valid; no validation
        // happens in this screen.
        item {
            ThemedButtonPrimary(
                onClick = onSubmitClicked,
                text = stringResource(id = R.string.button_help_support_submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MaterialDimensions.standard16),
                iconRes = R.drawable.ic_arrow_right,
                isEnabled = isFormValid,
            )
        }
    }
}

/**
 * Puts the title and all four fields into a single lazy item, so they compose and scroll as one
 * block rather than as separately recycled rows.
 */
private fun LazyListScope.formSection(
    name: MutableTextFieldState,
    email: MutableTextFieldState,
    subject: MutableTextFieldState,
    description: MutableTextFieldState,
) {
    item {
        SectionTitle(
            text = stringResource(id = R.string.section_title_submit_bug_report),
            modifier = Modifier.testTag("helpAndSupportSectionTitle"),
        )
        // Text is passed as a lambda, so the read of name.text happens inside the field. The
        // remembered listener is the first one seen by this item's composition and is reused after
        // that.
        ThemedTextField(
            value = { name.text },
            onTextChange = remember { name.onTextChangedListener },
            placeHolderText = stringResource(R.string.title_help_support_your_name),
            labelText = stringResource(R.string.title_help_support_your_name),
            isEnabled = !name.readOnly,
            maxLines = INPUT_LINES_DEFAULT,
            minLines = INPUT_LINES_DEFAULT,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
                capitalization = KeyboardCapitalization.Words
            )
        )
        ThemedTextField(
            value = { email.text },
            onTextChange = remember { email.onTextChangedListener },
            placeHolderText = stringResource(R.string.title_help_support_email_address),
            labelText = stringResource(R.string.title_help_support_email_address),
            isEnabled = !email.readOnly,
            maxLines = INPUT_LINES_DEFAULT,
            minLines = INPUT_LINES_DEFAULT,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
                keyboardType = KeyboardType.Email,
                capitalization = KeyboardCapitalization.None
            )
        )
        // Unlike name and email, subject and description show an error label when their state's
        // hasError is set, plus a clue text below the field.
        ThemedTextField(
            value = { subject.text },
            onTextChange = remember { subject.onTextChangedListener },
            placeHolderText = stringResource(R.string.title_help_support_subject_hint),
            labelText = stringResource(R.string.title_help_support_subject),
            errorMessage = if (subject.hasError) stringResource(R.string.error_label_text_field) else null,
            displayError = true,
            clueText = stringResource(R.string.label_help_support_subject_clue),
            isEnabled = !subject.readOnly,
            maxLines = INPUT_LINES_DEFAULT,
            minLines = INPUT_LINES_DEFAULT,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
                capitalization = KeyboardCapitalization.Sentences
            )
        )
        // No imeAction is set here, unlike the three fields above, so the keyboard uses its
        // default action for this multi-line field.
        ThemedTextField(
            value = { description.text },
            onTextChange = remember { description.onTextChangedListener },
            placeHolderText = stringResource(R.string.title_help_support_description_hint),
            labelText = stringResource(R.string.title_help_support_description),
            errorMessage = if (description.hasError) stringResource(R.string.error_label_text_field) else null,
            displayError = true,
            clueText = stringResource(R.string.label_help_support_description_clue),
            isEnabled = !description.readOnly,
            maxLines = INPUT_LINES_DESCRIPTION,
            minLines = INPUT_LINES_DESCRIPTION,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences
            )
        )
    }
}

/**
 * Adds the attachments header item, then one row per entry in attachments.data, including entries
 * whose isVisible is false.
 */
private fun LazyListScope.attachmentsSection(
    attachments: SupportAttachmentUIModels,
    onAddAttachmentClicked: () -> Unit = {},
    onDeleteAttachmentClicked: (attachmentId: String) -> Unit = {}
) {
    // The header (title, hint and add button) is always present, even when there are no
    // attachments.
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = MaterialDimensions.standard16,
                    top = MaterialDimensions.standard8,
                    end = MaterialDimensions.standard16,
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.title_help_support_file_upload),
                style = LocalModernBeekeeperTypography.current.bodySmall(
                    fontType = FontType.MEDIUM
                ),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(bottom = MaterialDimensions.standard8)
            )
            Text(
                text = stringResource(R.string.title_help_support_file_upload_hint),
                style = LocalModernBeekeeperTypography.current.bodySmall(
                    color = LocalModernSemanticColors.current.textLight
                ),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(bottom = MaterialDimensions.standard8)
            )
            AddAttachmentButton(
                onClick = onAddAttachmentClicked
            )
        }
    }

    // Rows are keyed by attachment id, so each row's composition and animation state follows its
    // attachment when entries are inserted or removed. LazyColumn requires these keys to be
    // unique, and a duplicate id fails at runtime.
    items(
        count = attachments.data.size,
        key = { index -> attachments.data[index].id },
    ) { index ->
        val attachment = attachments.data[index]
        // The first row gets 16 dp of top padding to separate it from the add button, and later
        // rows get 8 dp. The index counts hidden entries too, so a hidden first entry still takes
        // the 16 dp.
        val topPadding =
            if (index == 0) MaterialDimensions.standard16 else MaterialDimensions.standard8
        // On enter, the row expands over 200 ms while the fade-in waits 100 ms and then runs 200
        // ms, so space opens before content appears. On exit, the fade-out starts at once and the
        // shrink waits 100 ms, so content dims before the row collapses. An entry that is first
        // composed with isVisible false shows nothing.
        AnimatedVisibility(
            visible = attachment.isVisible,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = ATTACHMENT_ANIM_DURATION.inWholeMilliseconds.toInt(),
                    delayMillis = ATTACHMENT_ANIM_DURATION.inWholeMilliseconds.toInt() / 2
                )
            ) + expandVertically(
                animationSpec = tween(
                    durationMillis = ATTACHMENT_ANIM_DURATION.inWholeMilliseconds.toInt()
                )
            ),
            exit = shrinkVertically(
                animationSpec = tween(
                    durationMillis = ATTACHMENT_ANIM_DURATION.inWholeMilliseconds.toInt(),
                    delayMillis = ATTACHMENT_ANIM_DURATION.inWholeMilliseconds.toInt() / 2
                )
            ) + fadeOut(
                animationSpec = tween(
                    durationMillis = ATTACHMENT_ANIM_DURATION.inWholeMilliseconds.toInt()
                )
            ),
        ) {
            // Fading in/out attachment
            AttachmentItemContent(
                attachment = attachment,
                topPadding = topPadding,
                onDeleteAttachmentClicked = onDeleteAttachmentClicked
            )
        }
    }
}

/**
 * Builds sample state covering the main cases: a read-only name (field disabled), an editable
 * email, a subject with hasError set (error label shown), a long multi-line description and one
 * attachment. The description's indented lines start with a pipe character, which trimMargin
 * strips along with the leading whitespace.
 */
@Composable
private fun HelpAndSupportScreenPreview() {
    // Wraps the screen in the modern theme so the LocalModern typography and colors read by the
    // screen are available.
    ModernBeekeeperComposePreview {
        // isFormValid is true, so the submit button renders enabled. The sample attachment uses an
        // empty path and Uri.EMPTY, and its id and isVisible come from SupportAttachmentUIModel's
        // defaults.
        HelpAndSupportScreen(
            name = MutableTextFieldState(
                initialText = "Jane Doe",
                readOnly = true,
            ),
            email = MutableTextFieldState(
                initialText = "jane.doe@mail.example",
            ),
            subject = MutableTextFieldState(
                initialText = "New functionality invoice",
                hasError = true,
            ),
            description = MutableTextFieldState(
                initialText = """The @ mention functionality in the Acme mobile app is currently
                    |inconsistent with the behavior on the desktop version. This discrepancy leads to confusion
                    |and inefficiency, especially for users who frequently work across different platforms.
                    |I propose that we bring this feature inline with the desktop version, ensuring consistency and improving the user experience.""".trimMargin()
            ),
            attachments = SupportAttachmentUIModels(
                data = listOf(
                    SupportAttachmentUIModel(
                        localPath = Paths.get(""),
                        mimeType = "image",
                        downloadUrl = Uri.EMPTY,
                    )
                )
            ),
            isFormValid = true
        )
    }
}
