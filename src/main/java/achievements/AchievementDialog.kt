/*
 * Builds a dialog that shows a badge image, a title and a subtitle, stacked and centred, with an
 * OK button that only closes it. The values travel in the fragment's arguments: create packs them
 * into a Bundle under the ARG_ keys, and onCreateDialog reads them back. An instance made without
 * create has no arguments, so requireArguments throws.
 */
package achievements

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A badge image with a title and a subtitle, closed with OK.
 */
class AchievementDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val context = requireContext()
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px on the left, top and right
        // sides, while the bottom padding stays 0.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, 0)
            addView(ImageView(context).apply { setImageResource(args.getInt(ARG_IMAGE)) })
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 20f
                text = args.getString(ARG_TITLE)
            })
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = args.getString(ARG_SUBTITLE)
            })
        }
        return AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_IMAGE = "image"
        private const val ARG_TITLE = "title"
        private const val ARG_SUBTITLE = "subtitle"

        fun create(imageRes: Int, title: String, subtitle: String): AchievementDialog =
            AchievementDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_IMAGE, imageRes)
                    putString(ARG_TITLE, title)
                    putString(ARG_SUBTITLE, subtitle)
                }
            }
    }
}
