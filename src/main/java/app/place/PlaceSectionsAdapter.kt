/*
 * Builds the place screen's tabs: information, an optional structure tab and events, ordered by a
 * feature flag. It also records the structure tab's position as selectedIndex. The constructor is
 * private, so adapters come only from create, which sets the tabs before returning.
 */
package app.place

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.R
import features.FeatureFlags
import app.data.Place
import app.events.EventListComponent
import app.fragment.ComponentFragment
import app.pager.SectionTab
import app.pager.SectionsPagerAdapter
import app.place.ui.PlaceStructureFragment

class PlaceSectionsAdapter private constructor(val selectedIndex: Int, fm: FragmentManager) : SectionsPagerAdapter(fm) {
  companion object Factory {
    private fun shouldShowActivityFirst(place: Place) = FeatureFlags.isEnabled(place.id, "showFirstActivityTabOnPlaceScreen")
    private fun shouldShowStructure(place: Place) = FeatureFlags.isEnabled(place.id, "showStructureOnPlace")

    fun create(place: Place, ctx: Context, fm: FragmentManager): PlaceSectionsAdapter {
      // Without "showStructureOnPlace" this is null, and listOfNotNull drops it from either order.
      val structureTab = if (shouldShowStructure(place)) {
        SectionTab(title = ctx.getString(R.string.component_place_entity_section_structure), fragment = ComponentFragment.newInstance(PlaceStructureFragment.newInstance(place)))
      } else {
        null
      }
      val infoTab = SectionTab(title = ctx.getString(R.string.component_place_entity_section_information), fragment = ComponentFragment.newInstance(PlaceInformationSection.createInformationForm(place)))
      val eventsTab = SectionTab(title = ctx.getString(R.string.component_place_entity_section_events), fragment = ComponentFragment.newInstance(EventListComponent.createModel(place)))

      // Flag on gives events, structure, info; flag off gives info, structure, events.
      val tabs = if (shouldShowActivityFirst(place)) {
        listOfNotNull(eventsTab, structureTab, infoTab)
      } else {
        listOfNotNull(infoTab, structureTab, eventsTab)
      }
      // -1 when the structure tab was left out
      return PlaceSectionsAdapter(tabs.indexOf(structureTab), fm).also { it.setTabs(tabs) }
    }
  }
}
