/*
 * Shows a boolean profile field as a check box and writes its state back to the field.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * A check box labelled with the field; a warning marks it.
 */
class MaterialCheckboxView(context: Context) : MaterialInputView(context) {

    private val checkBox = MaterialCheckBox(context).also { addView(it) }

    override fun bind(field: InviteUserWrapper.Field) {
        checkBox.text = field.label
        checkBox.isEnabled = field.isEditable
        // Only a value that is exactly true checks the box; null or any other value leaves it
        // unchecked.
        checkBox.isChecked = field.value == true
    }

    override fun commitValue() {
        // Always stores a Boolean, so a field that held null becomes false once committed.
        model.value = checkBox.isChecked
    }

    override fun showRequiredWarning() {
        checkBox.error = requiredWarning
    }

    override fun hideRequiredWarning() {
        checkBox.error = null
    }
}
