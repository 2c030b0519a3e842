/*
 * Builds a place view with four titled sections: exhibits, organizations, child places, and the
 * chain of enclosing floors, buildings and rooms. createView inflates the data-binding layout and
 * stores the binding. onViewCreated then uses that binding for the string context and for the
 * container the sections attach to. A gap view stays visible only when at least one section
 * reports a successful attach. The companion object wraps a place in a tagged list item model.
 */
package app.place.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.component2.Component
import app.component2.BaseComponent
import databinding.ComponentPlaceStructureBinding
import extensions.contextOf
import extensions.inflater
import app.events.items.BaseListItem
import model.ComponentModel
import model.ListItemModel
import app.data.Place
import app.component.BaseSectionComponent
import app.component.EntityListSection
import app.component.PlaceListSectionComponent
import sections.TitledSectionComponent
import spacing.Margins
import titles.SectionTitle
import app.zalvero.ViewUtils

class PlaceStructureFragment(coModel: ComponentModel<*, *>, parent: Component?) : BaseComponent(coModel, parent) {
    private val placeStructure: Place = Place(placeData)

    /**
     * True only for floors, buildings and rooms; any other type ends the upward walk in
     * getParentPlaces.
     */
    private fun Place.isStructureType() = this.type in STRUCTURE_TYPES

    /** Collects the enclosing places (floor, building, room) from the nearest upwards. */
    private fun Place.getParentPlaces(): List<Place> {
        val parentPlaces = mutableListOf<Place>()

        var parent = this.parent

        // The walk stops at the first ancestor that is not a structure type. For example, with
        // room → other-type place → building, only the room is collected. A place with no parent
        // yields an empty list.
        while (parent != null && parent.isStructureType()) {
            parentPlaces.add(parent)
            parent = parent.parent
        }

        return parentPlaces
    }

    private fun createSection(title: String, sectionComponent: BaseSectionComponent): TitledSectionComponent {
        return TitledSectionComponent(this, SectionTitle(this, margins = Margins(), title = title), sectionComponent)
    }

    /**
     * Assigned in createView and read in onViewCreated, so createView must run first or the read
     * throws.
     */
    lateinit var binding: ComponentPlaceStructureBinding

    override fun createView(ctx: Context, group: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            ctx.inflater,
            R.layout.component_place_structure,
            group,
            false
        )

        binding.component = this

        return binding.root
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        val ctx = binding.contextOf

        val sections = listOf(
            createSection(
                ctx.getString(R.string.component_place_structure_exhibits_title),
                EntityListSection.Factory.createForType(this, "exhibit")
            ),
            createSection(
                ctx.getString(R.string.component_place_structure_partners_title),
                EntityListSection.Factory.createForType(this, "organization")
            ),
            createSection(
                ctx.getString(R.string.component_place_structure_children_title),
                PlaceListSectionComponent(this, placeStructure.childPlaces)
            ),
            createSection(
                ctx.getString(R.string.component_place_structure_parents_title),
                PlaceListSectionComponent(this, placeStructure.getParentPlaces())
            )
        )

        // map calls attachView on every section before any inspects the results, so every section
        // is attached even after one returns true. The gap is hidden only when all of them return
        // false.
        sections
            .map { it.attachView(binding.innerContent) }
            .any { it }
            .also {
                ViewUtils.setHidden(binding.gap, !it)
            }

        // List item children are excluded here. Every other child, including the sections just
        // attached, gets refreshView.
        getChildren()
            .filter { it !is BaseListItem }
            .forEach { it.refreshView() }
    }

    companion object {
        private val STRUCTURE_TYPES = listOf(
            Place.Type.FLOOR,
            Place.Type.BUILDING,
            Place.Type.ROOM
        )

        fun newInstance(place: Place) = ListItemModel(place).apply {
            tag = "PLACE_STRUCTURE"
        }
    }
}
