package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.data.ListData
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A stream and the list of its posts.
 */
class StreamData(val streamId: Int, val posts: ListData<PostRealmModel>) {
    @Volatile
    var stream: StreamRealmModel? = null
}

class StreamController(context: Context) : BaseController(context) {

    private val streamRepository = component.streamRepositoryProvider.get()

    fun getStreamData(streamId: Int): StreamData = StreamData(
        streamId,
        destroyer.own(ListData { offset, limit -> streamRepository.getPosts(streamId, offset, limit) }),
    )

    /**
     * The stream, on the main thread.
     */
    fun getStream(streamId: Int): Single<StreamRealmModel> =
        streamRepository.getStream(streamId).observeOn(AndroidSchedulers.mainThread())

    /**
     * The streams the user may post in, on the main thread.
     */
    fun getPostableStreams(): Single<List<StreamRealmModel>> =
        streamRepository.getPostableStreams().observeOn(AndroidSchedulers.mainThread())

    /**
     * Loads the stream and the first page of its posts again; it ends on the main thread.
     */
    fun update(streamData: StreamData): Completable = streamRepository.getStream(streamData.streamId)
        .doOnSuccess { streamData.stream = it }
        .ignoreElement()
        .andThen(streamData.posts.update())
        .observeOn(AndroidSchedulers.mainThread())
}
