/*
 * Shows the session's info text in an expandable layout that is hidden entirely when the text is
 * empty. onCreateView inflates the binding, onViewCreated fills the text and sets visibility, and
 * toggle flips a local expanded flag that rotates the expand icon and shows or hides the
 * description.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.BaseComponent
import d2.PartialDescriptionExpandableBinding
import strings.StringUtils
import j1.BindingAdapters
import res.LayoutIds

class ExpandableDescriptionSection(parentComponent: BaseComponent) :
    BaseSectionComponent(parentComponent) {

    private val info = session.getString("info")

    /**
     * Assigned only in onCreateView; calling toggle or onViewCreated before that throws because
     * the lateinit property is still unset.
     */
    private lateinit var binding: PartialDescriptionExpandableBinding
    private var expanded = false

    override fun onCreateView(
        ctx: Context,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.partial_description_expandable,
            container,
            false
        )
        binding.component = this

        rootView = binding.root
        return root
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        BindingAdapters.setText(binding.description, info)

        BindingAdapters.setVisible(
            binding.root,
            !StringUtils.isEmpty(info)
        )
    }

    fun toggle() {
        expanded = !expanded

        updateExpanded(expanded)
    }

    /**
     * Expanded turns the icon to 180 degrees, collapsed back to 0, animated from wherever the icon
     * currently is.
     */
    private fun updateExpanded(value: Boolean) {
        binding.ivDescriptionExpand
            .animate()
            .rotation(if (value) 180.0f else 0.0f)

        BindingAdapters.setVisible(binding.description, value)
    }

    override fun shouldShow(): Boolean = !StringUtils.isEmpty(info)
}
