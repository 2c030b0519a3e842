package form

import android.view.View
import android.view.ViewGroup

/** One input of a form that makes its own view. */
interface FormItem {
    fun createView(parent: ViewGroup): View
}
