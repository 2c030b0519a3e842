/*
 * Concrete pager that inflates the slider layout, styles its pager and empty-text view, and
 * switches between the two depending on whether any items arrived. The binding from createBinding
 * is kept so that proceedDataFlowChain can toggle visibility before the base class builds the
 * slides, and findViewPager reads the pager out of that same binding type.
 */
package app.slider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.R
import app.component2.Component
import config.ThemeConfig
import databinding.ComponentSliderBinding
import event.ViewEvent
import extensions.inflater
import model.ComponentModel
import model.EntityObject
import app.zalvero.ThemeColors
import io.reactivex.Completable

class SliderComponent(private val objectSource: ComponentModel<*, *>, parent: Component?) :
    PagerComponent(objectSource, parent) {

    //region ~~~~~~~~~~~~~~~ Fields ~~~~~~~~~~~~~~~

    private var binding: ComponentSliderBinding? = null

    /**
     * The binding is null until createBinding runs, and the safe calls then skip the visibility
     * changes.
     */
    protected override fun proceedDataFlowChain(items: List<EntityObject>): Completable {
        // With no items the pager is hidden and the empty-text view shown, so the empty text is
        // what the user sees.
        if (items.isEmpty()) {
            // hide the pager so that only the empty message is shown
            binding?.componentSliderViewPager?.visibility = View.GONE
            binding?.componentSliderEmptyText?.visibility = View.VISIBLE
        } else {
            binding?.componentSliderEmptyText?.visibility = View.GONE
            binding?.componentSliderViewPager?.visibility = View.VISIBLE
            // Assigns the shared adapter to the pager again whenever items are present.
            binding?.componentSliderViewPager?.adapter = adapter
        }

        return super.proceedDataFlowChain(items)
    }

    override fun onEvent(event: ViewEvent) {
        // "notesIsUpdated" goes only to the current slide, skipping the base handling and the
        // adapter-wide dispatch; every other event takes the normal path.
        if (event.name() == "notesIsUpdated") {
            dispatchEvent(event)
        } else {
            super.onEvent(event)
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs after the base onShow has shown the current slide and started auto-paging, then
        // refreshes that slide.
        currentComponent?.refresh()
    }

    override fun createBinding(ctx: Context, parent: ViewGroup?): ViewDataBinding {
        val layout: ComponentSliderBinding = DataBindingUtil.inflate(
            ctx.inflater,
            R.layout.component_slider,
            parent,
            false
        )
        // Kept so that proceedDataFlowChain can switch between the pager and the empty text.
        binding = layout

        //set up pager
        layout.componentSliderViewPager.pageMargin =
            ctx.resources.getDimensionPixelSize(R.dimen.slider_margin)
        // Keeps two pages on each side of the current one alive in the pager.
        layout.componentSliderViewPager.offscreenPageLimit = 2
        //setup empty view
        layout.componentSliderEmptyText.setTextColor(ThemeColors.withAlpha(ThemeConfig.ColorKey.GRADIENT_START_COLOR))

        var emptyContentMessage = objectSource.getStringValue("emptyContentMessage")
        // An empty or whitespace-only configured message falls back to the string resource.
        if (emptyContentMessage.isBlank()) {
            emptyContentMessage = ctx.getString(R.string.closed_data_message)
        }
        layout.componentSliderEmptyText.setText(emptyContentMessage)

        return layout
    }
    override fun findViewPager(binding: ViewDataBinding): ViewPager {
        // Only valid for the binding returned by createBinding, which is always a
        // ComponentSliderBinding.
        return (binding as ComponentSliderBinding).componentSliderViewPager
    }
}
