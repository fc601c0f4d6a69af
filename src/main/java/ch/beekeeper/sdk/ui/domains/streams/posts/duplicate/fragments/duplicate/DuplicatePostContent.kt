package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.duplicate

import androidx.compose.runtime.Composable
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple.SelectMultipleStreamsContent

/**
 * The streams to copy a post into, each with its check box, under a header with close and
 * duplicate.
 */
@Composable
internal fun contentBody(
    listItems: List<StreamUIModel>,
    isInProgress: Boolean,
    postButtonEnabled: Boolean,
    onTargetStreamChecked: (StreamUIModel) -> Unit,
    onCloseClick: () -> Unit,
    onDoneClick: () -> Unit,
) = SelectMultipleStreamsContent(
    streamsAreLoading = isInProgress,
    selectButtonEnabled = postButtonEnabled,
    streams = listItems,
    onTargetStreamChecked = onTargetStreamChecked,
    onCloseClick = onCloseClick,
    onDoneClick = onDoneClick,
    doneLabel = R.string.btn_duplicate,
)
