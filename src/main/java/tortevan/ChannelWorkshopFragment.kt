/*
 * Builds the channel workshop screen by inflating its data-binding layout and binding it to a
 * DetailView created for this component. createView assigns the binding and passes it to the
 * DetailView. onAttach then asks the DetailView to modify the attached view.
 */
package tortevan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.component2.BaseComponent
import app.component2.Component
import databinding.ComponentChannelWorkshopBinding
import ui.detail.DetailView
import extensions.inflater
import model.ComponentModel

class ChannelWorkshopFragment(
        obj: ComponentModel<*, *>,
        parent: Component
) : BaseComponent(obj, parent){

    /**
     * Created when the component is constructed, before any view exists.
     */
    private val workshop = DetailView.create(this)

    /**
     * Assigned only in createView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComponentChannelWorkshopBinding

    override fun createView(ctx: Context, parent: ViewGroup?): View {

        binding = DataBindingUtil.inflate(
                ctx.inflater,
                R.layout.component_channel_workshop,
                parent,
                false) as ComponentChannelWorkshopBinding

        binding.component = this
        workshop.bind(binding)

        return binding.root
    }



    override fun onAttach(v: View) {
        super.onAttach(v)

        workshop.modify(v)
    }


    companion object {

    }
}
