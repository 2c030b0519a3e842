/*
 * Shows one AccessItemData as an alert row: its icon, its name cut to 255 characters, and an arrow
 * visible only when the item has an action. A tap on the item layout publishes the item on
 * AlertBus.
 */
package access.item

import android.view.View
import app.alerts.AlertBus
import bindings.ViewAlertBinding
import access.data.AccessItemData
import adapter.BaseHolder
import app.zalvero.ViewUtils

class AccessItemHolder(binding: ViewAlertBinding) : BaseHolder<AccessItemData, ViewAlertBinding>(binding) {
    
    private fun onActionClick(model: AccessItemData, view: View?) {
        AlertBus.instance.publishAlert(model)
    }
    
    override fun bind(model: AccessItemData) {
        super.bind(model)
        binding.icon.setImageResource(model.icon)
        val condition: Boolean = model.action != null
        binding.root.isClickable = condition
        binding.root.isLongClickable = false
        ViewUtils.setVisible(binding.actionArrow, condition)
        // Set whether or not action is null, on itemLayout rather than root.
        binding.itemLayout.setOnClickListener({ view ->
            onActionClick(model, view)
        })
        binding.title.text = model.name?.take(255)
    }
}
