package ch.beekeeper.sdk.ui.utils.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The text of a field and whether it shows an error, as Compose state. Each change is checked by
 * [isValid] when there is one.
 */
class MutableTextFieldState(
    initialText: String,
    val readOnly: Boolean = false,
    hasError: Boolean = false,
    private val isValid: ((String) -> Boolean)? = null,
) {
    var text by mutableStateOf(initialText)

    var hasError by mutableStateOf(hasError)
        private set

    val onTextChangedListener: (String) -> Unit = { text ->
        this.text = text
        isValid?.let { this.hasError = !it(text) }
    }
}
