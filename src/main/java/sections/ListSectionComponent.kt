package sections

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import listcreator.DefaultListCreator
import listcreator.ListCreator

/**
 * A section that shows the views of [createViews] one under another in the container made by
 * [listCreator].
 */
abstract class ListSectionComponent(
    parent: BaseComponent,
    private val listCreator: ListCreator = DefaultListCreator()
) : BaseSectionComponent(parent) {

    private lateinit var list: LinearLayout

    /** The container of the rows; set once the view is created. */
    fun container(): LinearLayout = list

    abstract fun createViews(ctx: Context, parent: ViewGroup): List<View>

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        list = listCreator.createList(ctx)
        createViews(ctx, list).forEach { list.addView(it) }
        root = list
        return list
    }
}
