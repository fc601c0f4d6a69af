/*
 * Stand-in for kotterknife (no registry serves it): the bindView delegates the app calls, written
 * from their callers. A view is looked up on first read; a fragment's views are looked up again
 * after its view is recreated.
 */
package kotterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    ViewBinding(id) { findViewById(android.R.id.content) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ViewBinding(id) { view }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewBinding(id) { itemView }

private class ViewBinding<T, V : View>(
    private val id: Int,
    private val root: T.() -> View?,
) : ReadOnlyProperty<T, V> {

    private var boundRoot: View? = null
    private var view: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val currentRoot = thisRef.root()
            ?: throw IllegalStateException("View ID $id for '${property.name}' read before the view exists.")
        if (currentRoot !== boundRoot || view == null) {
            view = currentRoot.findViewById(id)
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
            boundRoot = currentRoot
        }
        return view!!
    }
}
