/*
 * onCreate loads the streams the user may post in through a StreamController and stores them in
 * Compose state; until they arrive streams is null and StreamList shows a progress bar. Picking a
 * stream sets RESULT_OK with the stream's id under EXTRA_STREAM_ID and finishes. StreamList is
 * also used by MovePostStreamSelectorFragment, with a different pick handler.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ch.beekeeper.sdk.core.analytics.domains.StreamPickerAnalytics
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.controllers.StreamController
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import javax.inject.Inject

/**
 * The streams the user may post in; the one picked is the screen's result ([EXTRA_STREAM_ID]).
 */
class StreamSelectorFragment : BaseComposeFragment() {

    @Inject
    lateinit var streamPickerAnalytics: StreamPickerAnalytics

    /**
     * Created on first use, in onCreate, and owned by destroyer.
     */
    private val streamController by lazy { destroyer.own(StreamController(requireContext())) }

    /**
     * null means not loaded yet; an empty list shows an empty column rather than the progress bar.
     */
    private var streams by mutableStateOf<List<StreamRealmModel>?>(null)

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override val content: @Composable () -> Unit = { StreamList(streams, ::onStreamPicked) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On an error streams stays null, so the progress bar remains.
        streamController.getPostableStreams()
            .subscribe({ streams = it }, errorHandler::handle)
            .ownedBy(destroyer)
    }

    private fun onStreamPicked(stream: StreamRealmModel) {
        // Callers read the picked id from the result intent under EXTRA_STREAM_ID.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_STREAM_ID, stream.id))
        finish()
    }

    companion object {
        /**
         * Public so the caller can read the result extra.
         */
        const val EXTRA_STREAM_ID = "ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment.streamId"
    }
}

/**
 * The [streams] to pick one from; a progress while they load (null).
 */
@Composable
internal fun StreamList(streams: List<StreamRealmModel>?, onStreamPicked: (StreamRealmModel) -> Unit) {
    // null and empty differ: null means loading, while an empty list renders no rows.
    if (streams == null) {
        LinearProgressIndicator(Modifier.fillMaxWidth())
    } else {
        LazyColumn {
            // Keying by id keeps each row's state with its stream when the list changes, and ids
            // must be unique because LazyColumn rejects duplicate keys; clickable comes before
            // padding, so the padded area also takes the click.
            items(streams, key = { it.id }) { stream ->
                Text(
                    text = stream.name,
                    style = LocalModernBeekeeperTypography.current.body(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onStreamPicked(stream) }
                        .padding(MaterialDimensions.standard16)
                        .testTag("StreamSelectorItem${stream.id}"),
                )
            }
        }
    }
}
