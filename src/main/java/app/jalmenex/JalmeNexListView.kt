/*
 * Holder for a picker section that shows picked items as rows above an add button. It reports
 * clicks through two callbacks that the owner assigns. Each setItems call rebuilds every row from
 * the given view models. It wires each row's cancel button to onItemClick with that item's id.
 */
package app.jalmenex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import res.LayoutIds
import res.ViewIds
import views.addViews

class JalmeNexListView(
        root: View,
        val placesList: ViewGroup,
        val addBtn: View
) : BaseViewHolder(root) {

    /**
     * Inflates the picker layout without attaching it to the parent, then looks up the places
     * container and the add button inside it.
     */
    companion object : ViewHolderFactory<JalmeNexListView>() {
        override fun inflateView(ctx: Context, parent: ViewGroup?): View =
                LayoutInflater.from(ctx).inflate(LayoutIds.partial_program_picker, parent, false)

        override fun createHolder(v: View): JalmeNexListView =
                JalmeNexListView(v, v.findViewById<LinearLayout>(ViewIds.places), v.findViewById<TextView>(ViewIds.add))
    }

    var onItemClick: (Int) -> Unit = {}
    var onAddClick: () -> Unit = {}

    init {
        addBtn.setOnClickListener(this::onAddButtonClick)
    }

    private fun onAddButtonClick(v: View) {
        onAddClick()
    }


    fun setItems(vms: List<ProgramPickItemVm>) {
        placesList.removeAllViews()

        // Each row is inflated, bound and given its cancel callback before any are added. They are
        // added in list order. The lambda captures the item, so a tap reports that item's own id.
        val children = vms
                .map {
                    val holder = ProgramPickItemHolder.build(context, placesList)
                    holder.bind(it)
                    holder.onCancel = {
                        onItemClicked(it.id)
                    }
                    holder.containerView
                }
        addViews(placesList, children)

        // The add button is shown only while nothing is picked
        addBtn.visibility = if (vms.isEmpty()) View.VISIBLE else View.GONE

    }


    private fun onItemClicked(i: Int) {
        onItemClick(i)
    }

}
