/*
 * The options live in a Compose snapshot list, so each edit or added option recomposes the column
 * of text fields. onCreate fills the list from saved instance state if there is any, otherwise
 * from the Bundle given to Builder, and onSaveInstanceState writes it back. PollUtils converts
 * between that Bundle and the option list. The Done menu item is handled through a MenuProvider
 * added to the host activity; it trims the options, filters out blank ones and finishes the
 * screen.
 */
package ch.beekeeper.sdk.ui.domains.streams.polls

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.view.MenuProvider
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.streams.utils.PollUtils
import ch.beekeeper.sdk.ui.fragments.BaseComposeFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.utils.extensions.bindOptionalArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

/**
 * Edits a poll's options and adds new ones. Done makes the options the screen's result (under
 * [PollEditorActivity.EXTRA_OPTIONS]); blank ones are left out.
 */
class PollEditorFragment : BaseComposeFragment() {

    /**
     * Null when Builder was given a null Bundle.
     */
    private val originalOptions: Bundle? by bindOptionalArgument(ARG_OPTIONS)

    /**
     * A snapshot state list instead of a plain list, so each write triggers recomposition of
     * content.
     */
    private val options = mutableStateListOf<PollOptionRealmModel>()

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override val content: @Composable () -> Unit = {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(MaterialDimensions.standard16)) {
            // Each field writes back by index with a copied option, replacing the list element so
            // the change is observed. Labels count from 1, so index 0 is shown as option 1.
            options.forEachIndexed { index, option ->
                OutlinedTextField(
                    value = option.text,
                    onValueChange = { options[index] = option.copy(text = it) },
                    label = { Text(stringResource(R.string.label_poll_option, index + 1)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("PollEditorOption$index"),
                )
            }
            // Appends a default option, which shows one more field.
            TextButton(onClick = { options += PollOptionRealmModel() }, modifier = Modifier.testTag("PollEditorAddOption")) {
                Text(stringResource(R.string.btn_add_poll_option))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes before arguments, so edits made before a rotation or process death
        // replace the original options.
        options += PollUtils.fromBundle(savedInstanceState?.getBundle(STATE_OPTIONS) ?: originalOptions)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the untrimmed options, blank ones included, so the screen comes back exactly as it
        // was left.
        outState.putBundle(STATE_OPTIONS, PollUtils.toBundle(options))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed and is
        // not added twice when the view is recreated. It inflates nothing and only reacts to
        // R.id.menu_poll_done.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves other items to other providers or the activity.
                if (menuItem.itemId != R.id.menu_poll_done) return false
                done()
                return true
            }
        }, viewLifecycleOwner)
    }

    private fun done() {
        // For example, the options " Yes ", "" and "  " become a single option "Yes"; the other
        // fields of each option are kept by copy.
        val edited = options.map { it.copy(text = it.text.trim()) }.filter { it.text.isNotEmpty() }
        setResult(Activity.RESULT_OK, Intent().putExtra(PollEditorActivity.EXTRA_OPTIONS, PollUtils.toBundle(edited)))
        finish()
    }

    class Builder(options: Bundle?) : FragmentBuilder<PollEditorFragment> {
        /**
         * A null options Bundle is stored as null under the key, so originalOptions reads null.
         */
        private val arguments = Bundle().apply { putBundle(ARG_OPTIONS, options) }

        override fun build() = PollEditorFragment().also { it.arguments = arguments }
    }

    private companion object {
        const val ARG_OPTIONS = "ch.beekeeper.sdk.ui.domains.streams.polls.PollEditorFragment.options"
        /**
         * Key for the saved instance state; it is separate from the argument key.
         */
        const val STATE_OPTIONS = "options"
    }
}
