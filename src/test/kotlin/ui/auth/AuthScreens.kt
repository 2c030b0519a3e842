package ui.auth

import android.app.Activity
import android.view.View
import android.widget.TextView
import start.StartHarness

/** Opens, from the main screen, a screen holding the "auth" component with the given [params]. */
fun openAuth(start: StartHarness, vararg params: Pair<String, Any>): Activity {
    return start.open("auth") { params.forEach { (k, v) -> put(k, v) } }
}

/** The view named [name] in [root] (the first, in view order). */
fun <T : View> Activity.view(name: String, root: View = window.decorView): T =
    root.findViewById(resources.getIdentifier(name, "id", packageName))

/** Types [text] into the field named [name]. */
fun Activity.type(name: String, text: String, root: View = window.decorView) = view<TextView>(name, root).setText(text)

/** Taps the first visible view showing [text]. */
fun Activity.tap(text: String) {
    fun find(v: View): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    find(window.decorView)!!.performClick()
}
