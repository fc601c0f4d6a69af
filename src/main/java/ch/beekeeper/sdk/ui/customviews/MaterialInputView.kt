package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.widget.FrameLayout
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.InviteUserWrapper

/**
 * The input of one profile field: it shows the field's value, writes what is entered back
 * ([commitValue]) and marks a required field left empty.
 */
abstract class MaterialInputView(context: Context) : FrameLayout(context) {

    protected lateinit var model: InviteUserWrapper.Field

    fun setField(field: InviteUserWrapper.Field) {
        model = field
        bind(field)
    }

    protected abstract fun bind(field: InviteUserWrapper.Field)

    abstract fun commitValue()

    abstract fun showRequiredWarning()

    abstract fun hideRequiredWarning()

    protected val requiredWarning: String
        get() = context.getString(R.string.label_required_field)
}
