/*
 * Shows a place's details as sections stacked in one vertical LinearLayout, with a divider
 * drawable between children. createView builds the empty container. Each bindView clears it and
 * attaches an asset image section, contacts and photos sections, and then a grouped block of rows
 * and entity lists. The name row is kept as a field across binds, and onEvent forwards view events
 * to it.
 */
package app.place2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.R
import app.asset.AssetImageSection
import app.component.EntityListSection
import app.component.HeaderedSection
import app.component.PriceListSectionComponent
import app.component.SectionGroupBuilder
import app.component2.Component
import app.contact.ContactSection
import app.factory.SectionFactory
import app.header.NameRow
import app.item.ComponentItem
import model.ComponentModel
import app.rows.LabelRow
import app.rows.TitleRow
import app.units.Dp
import event.ViewEvent

class PlaceDetailItem(obj: ComponentModel<*, *>, m: Component) : ComponentItem(obj, m) {

	/**
	 * Assigned in createView and read in bindView, so bindView must run after createView or the
	 * lateinit access throws.
	 */
	private lateinit var table: LinearLayout
	/**
	 * Created once and reused on every bind, while the other sections are rebuilt each time.
	 */
	private val nameRow = NameRow(this, LabelRow(this, "name", dp = Dp(20f)))

	/**
	 * Pairs a title row with a list of entities of type exhibit; createCompaniesSection does the
	 * same for organization.
	 */
	private fun createExhibitsSection(context: Context): HeaderedSection {
		val title = TitleRow(
				component = this,
				marginTop = Dp(),
				text = context.getString(R.string.component_place_structure_exhibits_title)
		)
		val entities = EntityListSection.createForType(this, "exhibit")

		return HeaderedSection(this, title, entities)
	}

	private fun createCompaniesSection(context: Context): HeaderedSection {
		val title = TitleRow(
				component = this,
				marginTop = Dp(),
				text = context.getString(R.string.companies)
		)
		val entities = EntityListSection.createForType(this, "organization")

		return HeaderedSection(this, title, entities)
	}

	/**
	 * Calls the base handler first, then passes the same event to the name row.
	 */
	override fun onEvent(event: ViewEvent) {
		super.onEvent(event)
		nameRow.handleEvent(event)
	}

	override fun createView(ctx: Context, group: ViewGroup?): View {
		table = LinearLayout(ctx).apply {
			layoutParams = ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
			)
			orientation = LinearLayout.VERTICAL
			dividerDrawable = ContextCompat.getDrawable(ctx, R.drawable.divider_8dp)
			// SHOW_DIVIDER_MIDDLE draws the divider only between children, not before the first
			// child or after the last.
			showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
		}

		return table
	}

	override fun bindView(v: View) {
		super.bindView(v)
		// Clearing first stops repeated binds from adding a second copy of every section.
		table.removeAllViews()
		val ctx = v.context
		val assetMainSection = AssetImageSection(this, componentObject.getEntity().getFieldValue("assetImage"))
		assetMainSection.attachView(table)
		val contactsSection = createContactsSection()
		contactsSection.attachView(table)
		val photosSection = createPhotosSection()
		photosSection.attachView(table)
		// The order of this list is the order of the rows inside the group. SectionFactory.create
		// is called twice, so the group receives two separately created entries.
		val groupFactory = SectionGroupBuilder.Builder.createSimpleGroup(
				component = this,
				sections = listOf(
						nameRow,
						SectionFactory.create(this),
						PriceListSectionComponent(this),
						SectionFactory.create(this),
						ContactSection(this),
						LabelRow(this, "info"),
						EntityListSection.createForType(this, "catalog"),
						createExhibitsSection(ctx),
						createCompaniesSection(ctx)
				)
		)
		groupFactory.attachView(table)
	}
}
