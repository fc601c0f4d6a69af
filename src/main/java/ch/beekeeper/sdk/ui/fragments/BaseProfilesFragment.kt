/*
 * Subclasses supply a controller and a paged list of profile database models. onCreate hands the
 * controller to destroyer, subscribes to the list's changes and starts the first update. Each
 * change is filtered against the blocked ids read at that moment, mapped to UI models and written
 * into Compose state that the ProfileList composable reads. Reaching the bottom asks for the next
 * page only while more exist and no load is running; isLoading is the flag shared by the loads and
 * the list's loading footer.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileUIModel
import ch.beekeeper.sdk.core.data.ListData
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.profiles.mappers.toUIModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.controllers.BaseController
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.views.ProfileList
import ch.beekeeper.sdk.ui.theme.compose.UserSessionCredentials
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.compose.emptyImmutableList
import ch.beekeeper.sdk.ui.utils.compose.toImmutableWrapper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * A list of profiles, loaded a page at a time from [createItems]; blocked profiles are left out.
 */
abstract class BaseProfilesFragment : BaseFragment() {

    @Inject
    lateinit var blockedProfileIdsProvider: BlockedProfileIdsProvider

    /**
     * Zero because onCreateView is overridden and never inflates a layout resource.
     */
    override val layoutResource: Int = 0

    /**
     * First used in onCreate, after inject() has run in onAttach, so createItems can rely on
     * injected fields.
     */
    private val items by lazy { createItems() }

    /**
     * Compose state: assigning a new list recomposes ProfileList.
     */
    private var profiles by mutableStateOf(emptyImmutableList<ProfileUIModel>())

    private var isLoading by mutableStateOf(false)

    /**
     * The controller the items come from; it ends with this fragment.
     */
    abstract fun createController(): BaseController

    abstract fun createItems(): ListData<ProfileRealmModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        destroyer.own(createController())
        items.onChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                val blockedIds = blockedProfileIdsProvider.blockedProfileIds
                profiles = ImmutableList(list.filter { it.id !in blockedIds }.map { it.toUIModel() })
            }
            .ownedBy(destroyer)
        load(items.update())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeComposeView(
            content = {
                UserSessionCredentials(userSession.userCredentials.toImmutableWrapper()) {
                    ProfileList(
                        profiles = profiles,
                        isLoadingMore = isLoading,
                        onReachedBottom = { if (items.hasMore && !isLoading) load(items.loadMore()) },
                        onProfileClicked = {},
                    )
                }
            },
            colors = colors.composeModernTenantColors,
            useModernStyle = true,
        )

    private fun load(work: Completable) {
        // Set before subscribing and cleared in doFinally, which runs after completion, error or
        // disposal; errors go to errorHandler.
        isLoading = true
        work.observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribe({}, errorHandler::handle)
            .ownedBy(destroyer)
    }
}
