/*
 * Recycler item for one AccessItemData: it inflates view_alert and builds an AccessItemHolder from
 * the view's data binding. Its item id starts as the data's id but can be replaced through
 * setItemId.
 */
package access.item

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import bindings.ViewAlertBinding
import access.data.AccessItemData
import recycler.BaseItemModel
import res.R

class AccessItemModel(model: AccessItemData) : BaseItemModel<AccessItemData, AccessItemHolder>(model) {
    
    private val layoutRes: Int = R.layout.view_alert
    private var modelId: Long = model.id
    
    override fun getLayoutRes(): Int {
        return layoutRes
    }
    
    override fun getItemId(): Long {
        return modelId
    }
    
    override fun setItemId(id: Long) {
        modelId = id
    }
    
    override fun createViewHolder(v: View): AccessItemHolder {
        // Throws if the view carries no data binding, since the result is forced non-null.
        val binding: ViewAlertBinding = DataBindingUtil.bind(v)!!
        return AccessItemHolder(binding)
    }
    
    override fun getChangePayload(other: BaseItemModel<*,*>): Bundle? {
        val b: Bundle = Bundle()
        // The cast throws unless other is an AccessItemModel; the payload holds that model's name,
        // which may be null.
        val text: CharSequence? = (other as AccessItemModel).model.name
        b.putCharSequence(PAYLOAD_NAME, text)
        return b
    }
    
    override fun onBindViewHolder(holder: AccessItemHolder, payloads: List<Any>) {
        super.onBindViewHolder(holder, payloads)
        holder.bindPayloads(this, payloads)
    }

    companion object {
        private const val PAYLOAD_NAME = "PAYLOAD_NAME"
    }
}
