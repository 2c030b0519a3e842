/*
 * Builds a program's detail screen as one vertical LinearLayout and, once the view exists, fills
 * it with a fixed list of section components: header, summary, title, description, menu, place,
 * info, document groups and footer. The menu section is kept in a field so that a "listUpdate"
 * event can refresh it later.
 */
package program.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.R
import app.section.TextSection as FieldSection
import cells.TextCell
import app.component2.Component
import detail.BaseDetailView
import app.factory.SectionFactory as DividerSection
import app.docs.groups.DocumentGroupSections
import model.ComponentModel
import event.ViewEvent
import footer.FooterSection
import app.program.ProgramHeaderComponent
import programs.ProgramModel
import app.component.BaseSectionComponent
import sections.DualTextSection
import app.component.MenuSection
import sections.SummarySection
import sections.WithSubCache
import styles.TextStyle

/**
 * Program detail page: its sections are stacked in a vertical layout.
 */
class ProgramDetailView(obj: ComponentModel<*, *>, m: Component?) : BaseDetailView(obj, m) {

    /**
     * Created from entity() on first access, so later reads share one ProgramModel.
     */
    val programVm: ProgramModel by lazy { ProgramModel(entity()) }

    private val updater = MenuSection(this)
    /**
     * Set in createView; buildPlaceTable reads its context, so it may only run after createView,
     * as it does when called from onViewCreated.
     */
    private lateinit var table: LinearLayout

    private fun buildPlaceTable(): BaseSectionComponent {
        val style = TextStyle()
        val uTitle = TextCell(this, style, table.context.getString(R.string.component_programme_place))
        // A missing place gives an empty value text beside the place title.
        val placeName = programVm.place()?.getString("name") ?: ""
        val uValue = TextCell(this, null, placeName)
        val dualText = DualTextSection(this, uTitle, uValue)
        return dualText
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = LinearLayout(ctx)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setOrientation(LinearLayout.VERTICAL)
        view.dividerDrawable = ContextCompat.getDrawable(ctx, R.drawable.divider_8dp)
        table = view
        return view
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        val dividers = DividerSection

        // This list order is the order handed to WithSubCache; DividerSection.create is called
        // once for each of the two divider positions.
        val components = listOf(
            ProgramHeaderComponent(this),
            SummarySection(this),
            titleSection(),
            descriptionSection(),
            updater,
            buildPlaceTable(),
            dividers.create(this),
            FieldSection(this, "info"),
            dividers.create(this),
            DocumentGroupSections(this),
            FooterSection(this),
        )
        WithSubCache.create(this, components).attachTo(table)
    }

    override fun onEvent(eventObject: ViewEvent) {
        super.onEvent(eventObject)
        // super sees every event first; only "listUpdate" events also refresh the menu.
        if (eventObject.type() == "listUpdate") {
            updater.refreshMenu()
        }
    }


}
