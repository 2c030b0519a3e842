/*
 * Shows a place's primary and secondary address lines in a data-bound layout and opens a map
 * action for the session entity when the address area is tapped. Both lines are read once, at
 * construction, from an AddressModel over the parent's session entity, so shouldShow and
 * onViewCreated see the same strings. onCreateView must run before onViewCreated, because the
 * latter writes through the lateinit binding.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.BaseComponent
import app.navigation.ActionFactory
import app.events.showFromFragment
import databinding.AddressBinding
import extensions.setOptionalText
import views.setVisible
import place.AddressModel
import res.LayoutIds

class AddressSectionComponent(parentComponent : BaseComponent) : BaseSectionComponent(parentComponent) {
    /**
     * session is read from the parent component here, so the parent's screen model must already
     * hold its entity when this section is constructed.
     */
    private val addressModel = AddressModel(session)
    private val primaryAddress = addressModel.primaryAddress()
    private val secondaryAddress = addressModel.secondaryAddress()

    private lateinit var binding : AddressBinding

    override fun shouldShow(): Boolean {
        // The section shows if either line has non-whitespace text; for example, a blank primary
        // and a secondary of "Floor 2" still shows it.
        return listOf(primaryAddress , secondaryAddress).any { !it.isBlank() }
    }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        binding= DataBindingUtil.inflate(inflater , LayoutIds.partial_place_address,parent, false)
        binding.setComponent(this)
        // Storing root lets bindRoot rerun onViewCreated on this same view later.
        root = binding.root
        return root
    }


    private fun openMap(){
        showFromFragment(ActionFactory.mapAction(addressModel.entity()), parentComponent)
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        binding.sectionAddressValuePrimary.setOptionalText(primaryAddress)
        // The icon's visibility follows only the primary line, so a section with just a secondary
        // line passes false here.
        binding.sectionAddressIcon.setVisible(!primaryAddress.isBlank())
        binding.sectionAddressValueSecondary.setOptionalText(secondaryAddress)
        // The map action is built from the model's entity and shown through the parent component.
        binding.sectionAddressContainer.setOnClickListener { openMap() }
    }
}
