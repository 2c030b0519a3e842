/*
 * Builds one titled DocumentSection for each document group of the session, in the grouping's
 * iteration order.
 */
package app.docs.groups

import app.component.CompositeSection
import app.component.DocumentSection
import app.component.TitledListSection
import app.component2.BaseComponent
import app.events.filter.groupByType

class DocumentGroupSections(parent: BaseComponent) : CompositeSection(parent) {
    /**
     * Grouped once when the object is constructed, so every later createItems call reuses this
     * snapshot.
     */
    private val groupedDocs = session.groupByType()

    override fun createItems(): List<TitledListSection> {
        val sections = ArrayList<TitledListSection>(groupedDocs.size)
        groupedDocs.forEach { (key, docs) ->
            sections += DocumentSection(key, docs, parentComponent)
        }
        return sections
    }
}
