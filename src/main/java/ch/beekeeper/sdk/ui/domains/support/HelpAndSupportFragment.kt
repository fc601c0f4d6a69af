/*
 * Connects the support form's view model to its screen. The view model's fields and callbacks go
 * into HelpAndSupportScreen, a picked file's Uri becomes an attachment, and sending runs behind a
 * blocking loader. Both Rx chains are disposed with destroyer, and their failures go to
 * errorHandler.
 */
package ch.beekeeper.sdk.ui.domains.support

import android.net.Uri
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.BaseComposeFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.fragments.setBlockingLoading
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import javax.inject.Inject

/**
 * Shows the help and support form; files are picked with the system's picker. Once the request
 * is sent, the screen closes.
 */
class HelpAndSupportFragment : BaseComposeFragment() {

    @Inject
    lateinit var fileUtils: FileUtils

    override val useModernStyle: Boolean = true

    internal val viewModel: HelpAndSupportViewModel by bindInjectableViewModel()

    /**
     * Registered while the fragment is created, as the Activity Result API requires. A cancelled
     * pick gives a null Uri and adds nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let(::addAttachment)
    }

    override val content: @Composable () -> Unit = {
        HelpAndSupportScreen(
            name = viewModel.name,
            email = viewModel.email,
            subject = viewModel.subject,
            description = viewModel.description,
            attachments = viewModel.attachments,
            isFormValid = viewModel.isFormValid,
            onAddAttachmentClicked = { pickFile.launch("*/*") },
            onSubmitClicked = ::submit,
            onDeleteAttachmentClicked = viewModel::removeAttachment,
        )
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    private fun addAttachment(uri: Uri) {
        viewModel.addAttachment(uri, fileUtils.getFileName(uri) ?: uri.toString().substringAfterLast('/'))
            .subscribe({}, { errorHandler.handle(it) })
            .ownedBy(destroyer)
    }

    private fun submit() {
        hideSoftKeyboard()
        // The loader shows on subscribe and hides in doFinally, so it goes away after success and
        // failure alike. Only success shows the toast and finishes.
        viewModel.submit()
            .doOnSubscribe { setBlockingLoading(true) }
            .doFinally { setBlockingLoading(false) }
            .subscribe({
                Toast.makeText(requireContext(), R.string.message_help_support_sent, Toast.LENGTH_LONG).show()
                finish()
            }, { errorHandler.handle(it, R.string.error_failed_to_send_help_support_request) })
            .ownedBy(destroyer)
    }

    class Builder : FragmentBuilder<HelpAndSupportFragment> {
        override fun build() = HelpAndSupportFragment()
    }
}
