/*
 * Builds a themed, tappable filler view that leads to an expert. The layout is inflated through
 * data binding, and its background, label and icon take their colors from theme colors. When the
 * component object carries an "expertId" parameter, tapping the view dispatches an expert action
 * for a user entity made from that id; without it, the view gets no click listener.
 */
package app.component2

import app.navigation.ActionFactory
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.R
import extensions.inflater
import databinding.FillerSendQuestionToExpertBinding
import model.ComponentModel
import factory.EntityFactory
import theme.ThemeManager
import app.zalvero.ThemeColors

class SendQuestionToExpertComponent(model: ComponentModel<*, *>, parent: Component?) : ComponentOwner(model, parent) {

    override fun onCreateView(context: Context, container: ViewGroup?): View {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            context.inflater,
            R.layout.filler_send_question_to_expert,
            container,
            false
        ) as FillerSendQuestionToExpertBinding

        val view = binding.root
        view.setBackgroundColor(ThemeColors.getColor(ThemeManager.ColorType.GRADIENT_START_COLOR))

        binding.label.setTextColor(ThemeColors.getColor(ThemeManager.ColorType.TINT_COLOR))
        ImageViewCompat.setImageTintList(
            binding.icon,
            ColorStateList.valueOf(
                ThemeManager.getInstance().getColor2(ThemeManager.ColorType.TINT_COLOR)
            )
        )

        if (componentObject.hasParam("expertId")) {
            // The entity is created once, when the view is built, not on each tap, and the !!
            // makes a null result from the factory throw here.
            val expert = EntityFactory.create("user", componentObject.getStringParam("expertId"))!!
            binding.root.setOnClickListener { dispatchAction(ActionFactory.expertAction(expert)) }
        }

        return view
    }

}
