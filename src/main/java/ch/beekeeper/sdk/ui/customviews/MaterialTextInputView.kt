/*
 * Shows a text profile field in a Material text layout, with an email keyboard for email fields,
 * and writes the trimmed text back.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.text.InputType
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A text field: its label is the hint, and a warning shows under it.
 */
class MaterialTextInputView(context: Context) : MaterialInputView(context) {

    /**
     * Declared before layout, whose initializer adds it; in the reverse order, layout would be
     * handed an uninitialised view.
     */
    private val editText = TextInputEditText(context)

    private val layout = TextInputLayout(context).also {
        it.addView(editText)
        addView(it)
    }

    override fun bind(field: InviteUserWrapper.Field) {
        layout.hint = field.label
        layout.isEnabled = field.isEditable
        // Only the exact type string email gets the email keyboard; any other type, null included,
        // gets plain text.
        editText.inputType = if (field.type == "email") {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            InputType.TYPE_CLASS_TEXT
        }
        // A value that is not a String, such as null, empties the field.
        editText.setText(field.value as? String)
    }

    override fun commitValue() {
        // An entry of only spaces is committed as an empty string, not null.
        model.value = editText.text?.toString()?.trim()
    }

    override fun showRequiredWarning() {
        layout.error = requiredWarning
    }

    override fun hideRequiredWarning() {
        layout.error = null
    }
}
