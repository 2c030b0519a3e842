/*
 * Information tab of the place screen. The Factory wraps a place in a ListItemModel typed
 * "PLACE_INFORMATION", which the sections adapter hands to a fragment. On each bind the container
 * is cleared and a fixed, ordered list of sections attaches itself. Each attachView reports
 * whether it added something, and that result drives the gap view.
 */
package app.place

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.component.AddressSectionComponent
import app.component.BaseSectionComponent
import app.component.HeaderedSection
import app.component.InfoLineSection
import app.component.PhoneSectionComponent
import app.component2.BaseComponent
import app.component2.Component
import app.contacts.ContactsSection
import app.data.Place
import app.infoblock.InfoBlockSection
import app.infolist.InfoListSection
import model.ListItemModel
import model.ComponentModel
import app.section.SectionHeader
import app.section.TextSection
import app.view.setVisibleOrGone

class PlaceInformationSection(m: ComponentModel<*, *>, parent: Component?) : BaseComponent(m, parent) {
  companion object Factory {
    fun createInformationForm(place: Place): ListItemModel {
      return ListItemModel(place).apply {
        setComponentType("PLACE_INFORMATION")
      }
    }
  }

  /**
   * Any two instances are equal whatever their model, and hashCode uses only the class, so the two
   * stay consistent.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    return true
  }

  public override fun hashCode() = javaClass.hashCode()

  /**
   * The comment and contacts sections are each a SectionHeader with an icon and a string, placed
   * over their content section.
   */
  private fun createCommentSection(): BaseSectionComponent = HeaderedSection(this,
    SectionHeader(this, R.drawable.ic_comments_make_comment, getString2(R.string.comment)),
    TextSection(this, "comment")
  )

  private fun createContactsSection(): BaseSectionComponent = HeaderedSection(this,
    SectionHeader(this, R.drawable.ic_contact, getString2(R.string.contacts)),
    ContactsSection(this)
  )

  override fun createView(context: Context, parent: ViewGroup?): View =
    LayoutInflater.from(context).inflate(R.layout.component_place_entity_section_information, parent, false)

  override fun bindView(v: View) {
    super.bindView(v)
    // Clearing first keeps a repeated bind from stacking a second copy of every section.
    v.findViewById<LinearLayout>(R.id.inner_content).removeAllViews()
    val infoItems = listOf(
      AddressSectionComponent(this),
      InfoLineSection(this),
      PhoneSectionComponent(this),
      InfoBlockSection(this),
      InfoListSection(this),
      TextSection(this, "info"),
      createContactsSection(),
      createCommentSection()
    )

    // map runs attachView on all eight sections before any checks, so nothing short-circuits. If
    // only the address and phone sections return true, hasItems is true.
    val hasItems = infoItems.map { it.attachView(v.findViewById(R.id.inner_content)) }.any { it }
    // The gap view gets the inverse of hasItems, so it reacts only when no section attached
    // anything.
    v.findViewById<TextView>(R.id.gap).setVisibleOrGone(!hasItems)
  }
}
