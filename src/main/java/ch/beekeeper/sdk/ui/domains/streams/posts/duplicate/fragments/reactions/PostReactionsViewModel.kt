/*
 * Holds the reactions of one post as a list of ReactionDetailUIModel, one per reaction kind that
 * Reaction knows, each with its profile count and the profiles fetched so far. initialize fetches
 * the post and builds that list with empty profile lists. loadPage and loadMore then page in
 * profiles PAGE_SIZE at a time through PostRepository, and each result replaces only its own
 * reaction's entry. The UI reads reactions and loadError, and the subscriptions are disposed in
 * onCleared.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions

import androidx.lifecycle.ViewModel
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.Reaction
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.ReactionSummaryUIModel
import ch.beekeeper.sdk.core.domains.profiles.mappers.toUIModel
import ch.beekeeper.sdk.core.domains.streams.posts.PostRepository
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.compose.emptyImmutableList
import ch.beekeeper.sdk.ui.utils.compose.toImmutableWrapper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * The reactions of a post, each with the profiles who gave it, loaded a page at a time.
 */
class PostReactionsViewModel @Inject constructor(private val postRepository: PostRepository) : ViewModel() {

    private val mutableReactions = MutableStateFlow(emptyImmutableList<ReactionDetailUIModel>())
    val reactions: StateFlow<ImmutableList<ReactionDetailUIModel>> = mutableReactions

    private val mutableLoadError = MutableStateFlow<Throwable?>(null)

    /** Why the post's reactions could not be loaded. */
    val loadError: StateFlow<Throwable?> = mutableLoadError

    private val disposables = CompositeDisposable()
    private var postId: Int? = null

    fun initialize(postId: Int) {
        // The same id again is a no-op, so profiles already loaded are kept.
        if (this.postId == postId) return
        this.postId = postId
        disposables.add(
            postRepository.getPost(postId).subscribe({ post ->
                mutableReactions.value = ImmutableList(
                    post.reactions.mapNotNull { item ->
                        Reaction.fromKey(item.reaction)?.let {
                            // Reactions whose key Reaction.fromKey does not know are dropped. Each
                            // entry starts with its count and no profiles, so hasMore is true
                            // whenever the count is above 0.
                            ReactionDetailUIModel(ReactionSummaryUIModel(item.count, it, item.name), ProfileReactionsUIModel(item.count, emptyList()))
                        }
                    },
                )
            }, { mutableLoadError.value = it }),
        )
    }

    /**
     * Loads the first profiles of the reaction on [page] unless they are in.
     */
    fun loadPage(page: Int) {
        // page is an index into the list. An index out of range, or a tab that already has
        // profiles, does nothing; for example, page 1 of 3 reactions with none loaded calls
        // loadMore on the second reaction.
        mutableReactions.value.data.getOrNull(page)?.takeIf { it.profiles.data.isEmpty() }?.let(::loadMore)
    }

    /**
     * Loads the next profiles of [reactions], after an error too.
     */
    fun loadMore(reactions: ReactionDetailUIModel) {
        // Nothing loads before initialize.
        val postId = postId ?: return
        val reaction = reactions.summary.reaction
        // The entry is looked up again by reaction, because the argument may be an older copy held
        // by the UI.
        val current = mutableReactions.value.data.firstOrNull { it.summary.reaction == reaction }?.profiles ?: return
        // This stops double loads and stops at the count: with a count of 45 and 40 loaded, one
        // more call fetches from offset 40, and after that hasMore is false.
        if (current.isLoading || !current.hasMore) return
        // The error is cleared so that a retry after a failure starts clean.
        update(reaction) { it.copy(isLoading = true, error = null) }
        disposables.add(
            postRepository.getReactionProfiles(postId, reaction.key, current.data.size, PAGE_SIZE).subscribe(
                { page -> update(reaction) { it.copy(data = it.data + page.map { profile -> profile.toUIModel() }, isLoading = false) } },
                { error -> update(reaction) { it.copy(error = error.toImmutableWrapper(), isLoading = false) } },
            ),
        )
    }

    private fun update(reaction: Reaction, transform: (ProfileReactionsUIModel) -> ProfileReactionsUIModel) {
        // Builds a new list that replaces only the matching entry, so the StateFlow emits a fresh
        // value.
        mutableReactions.update { list ->
            ImmutableList(list.data.map { if (it.summary.reaction == reaction) it.copy(profiles = transform(it.profiles)) else it })
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
