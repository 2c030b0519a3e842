/*
 * Builds the place screen: a header, vote status and options stacked above a tabbed pager. The
 * Place is read once from entity data at construction and feeds the pager adapter, sharing and the
 * map. View events reach the base class first, then the adapter. bindView links tabs to the pager,
 * sets the adapter, may jump to the structure tab, then binds the header and parts.
 */
package app.place

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.R
import app.component2.Component
import features.FeatureFlags
import app.data.Place
import app.entity.EntityComponent
import event.ViewEvent
import app.header.HeaderModule
import model.ComponentModel
import storage.FileStorage
import app.styling.GeneralRedWarningStyler
import app.zalvero.IntentHelper
import com.google.android.material.tabs.TabLayout

class PlaceEntityComponent(m: ComponentModel<*, *>, parent: Component?) : EntityComponent(m, parent) {
  private val place = Place(getEntityData())
  /**
   * Created once per component with the activity's support fragment manager; every bind reuses
   * this same adapter.
   */
  private val pagerAdapter = PlaceSectionsAdapter.create(place, getCurrentActivity(), getCurrentActivity().supportFragmentManager)
  private val headerModule = HeaderModule.create()

  override fun onEvent(eventObject: ViewEvent) {
    super.onEvent(eventObject)
    pagerAdapter.dispatchEvent(eventObject)
  }

  override fun createView(context: Context, parent: ViewGroup?): View {
    val view = LayoutInflater.from(context)
      .inflate(R.layout.component_place_entity, parent, false)
    val container = view.findViewById<LinearLayout>(R.id.inner_content)
    container.addView(headerModule.requestView(context, container).root)
    container.addView(voteStatusPart2.requestView(context, container, GeneralRedWarningStyler()).root)
    container.addView(optionsPart2.requestView(context, container).root)
    return view
  }

  override fun bindView(v: View) {
    super.bindView(v)
    v.findViewById<TabLayout>(R.id.tabs)
      .setupWithViewPager(v.findViewById(R.id.pager))
    v.findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter

    // This flag and the adapter's "showStructureOnPlace" flag are separate. With this one on and
    // structure hidden, selectedIndex is -1 and the jump is skipped.
    if (shouldShowFirstStructureTab()) {
      // negative when the structure tab is not shown
      val indexForTab = pagerAdapter.selectedIndex
      if (indexForTab >= 0) {
        v.findViewById<ViewPager>(R.id.pager).currentItem = indexForTab
      }
    }

    // A fresh Place is built from entity data here instead of reusing the field.
    bindPlace(Place(getEntityData()))
  }

  private fun shouldShowFirstStructureTab() = FeatureFlags.isEnabled(place.id, "showFirstStructureTabOnPlaceScreen")

  private fun bindPlace(model: Place) {
    headerModule.bind(model)
    // Vote status is looked up by the place id, not taken from the Place itself.
    voteStatusPart2.update(getVoteStatus(model.id))
    optionsPart2.update(model.id)
  }

  fun sharePlace() {
    val activity = getCurrentActivity()
    val googlePlayLink = FileStorage.getGooglePlayLink(activity)
    // The text is formatted from the place title and the store link read from FileStorage.
    val shareText = activity.getString(R.string.component_place_entity_share_text, place.title, googlePlayLink)
    IntentHelper.shareText(activity, shareText)
  }

  fun openPlaceMap() {
    // Latitude and longitude are narrowed to Float before building the map intent.
    IntentHelper.openMap(getCurrentActivity(), place.latitude.toFloat(), place.longitude.toFloat())
  }
}
