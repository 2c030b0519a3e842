/*
 * Shows a broadcast's name and description in a fragment. newInstance stores both as string
 * arguments, and onCreateView reads them back, so the texts survive when the fragment is recreated
 * from its arguments. Each view's visibility follows whether its text is blank.
 */
package info

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.R
import app.ticket.Broadcast
import views.setVisible

/** A broadcast's info tab: its name and its description, which may hold HTML. */
class InfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.component_entity_info, container, false)
        // Missing arguments read as empty strings, so the matching view counts as blank below.
        val title = arguments?.getString(ARG_TITLE).orEmpty()
        val text = arguments?.getString(ARG_TEXT).orEmpty()
        view.findViewById<TextView>(R.id.entity_info_title).apply {
            this.text = title
            setVisible(title.isNotBlank())
        }
        view.findViewById<TextView>(R.id.entity_info_text).apply {
            // Compact mode renders HTML tags in the description. Blankness is judged on the raw
            // string, so markup alone still counts as text.
            this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            setVisible(text.isNotBlank())
        }
        return view
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"

        fun newInstance(translation: Broadcast): InfoFragment = InfoFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, translation.name)
                putString(ARG_TEXT, translation.entity.getString("description"))
            }
        }
    }
}
