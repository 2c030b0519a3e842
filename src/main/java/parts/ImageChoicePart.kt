/*
 * Lays out a poll choice as a vertical column, with the image first when the choice has one and
 * the selector button from ChoicePart below it.
 */
package parts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import model.Poll
import poll.ui.PollChoiceList

/** A choice shown as its image above its label; a choice without an image shows the label only. */
class ImageChoicePart(list: PollChoiceList, choice: Poll.Choice, poll: Poll) : ChoicePart(list, choice, poll) {

    override fun createRow(context: Context, group: ViewGroup, selector: CompoundButton): View {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = fullWidth()
        }
        // A blank image string adds no ImageView and starts no Glide load.
        if (choice.image.isNotBlank()) {
            val image = ImageView(context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                // For multi-select a tap toggles the box, while for single-select it only checks
                // it. The change goes through the selector's listener, which reports it to the
                // list.
                setOnClickListener { selector.isChecked = if (poll.multiSelect) !selector.isChecked else true }
            }
            row.addView(image, fullWidth())
            // Glide fills the image asynchronously, and adjustViewBounds keeps its aspect ratio at
            // full width.
            Glide.with(context).load(choice.image).into(image)
        }
        row.addView(selector, fullWidth())
        return row
    }
}
