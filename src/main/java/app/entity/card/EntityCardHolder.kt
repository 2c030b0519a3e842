/*
 * Binds a PlaceMapItem to a clickable card that shows the place name and a subtitle describing
 * what the place holds. bind groups the place's data into sessions ("event" and "contest"
 * entities), residents and sponsors, and hands the first non-empty group to one builder. The order
 * is sessions, then residents, then partners, with an empty fallback. Each builder returns an
 * EntityInfo holding a title, a subtitle and a navigation action. In list mode the action opens
 * the entity or entity list, and otherwise it opens the place's own content. showInfo then writes
 * the titles and wires the click that navigates through showFromFragment.
 */
package app.entity.card

import android.view.View
import app.component2.Component
import app.databinding.EntityCardBinding
import model.Action
import model.EntityObject
import app.events.showFromFragment
import app.holder.BaseHolder
import app.navigation.ActionFactory
import app.data.Place
import app.res.plurals.PluralIds
import res.StringIds
import app.zalvero.IntentHelper as TextResources
import app.ticket.Sponsor
import app.ticket.Ticket
import settings.SettingsManager

class EntityCardHolder(
    parent: Component,
    private val binding: EntityCardBinding
) : BaseHolder<Component, PlaceMapItem>(parent) {


    /**
     * Read once when the holder is built; isEnabled returns this value for the holder's whole
     * life.
     */
    private val placeholderEnabled: Boolean = SettingsManager.getInstance().forceToContentOnIndoor

    /**
     * Navigates to the place's own entity with key "content". It is the action for every
     * non-list-mode card and for the empty card.
     */
    private fun buildContentPlace(place: Place): Action = ActionFactory
        .entityAction(place.entity, key = "content")


    /**
     * With exactly one ticket the subtitle is that ticket's title. Otherwise it is the plural
     * residents string for the count, so 3 tickets pick the form for 3. In list mode one ticket
     * opens its entity directly, and several open a list titled with the place name.
     */
    private fun residentsInfo(item: PlaceMapItem, tickets: List<Ticket>): EntityInfo {
        val packOne = tickets.size == 1
        val title = if (packOne) {
            tickets[0].title
        } else {
            val res =
                TextResources.getPluralString(PluralIds.residents, tickets.size)
            res
        }

        val placeTitle = item.place.name
        // Writes the card texts early; showInfo later writes the same values again from the
        // returned EntityInfo.
        setTitles(placeTitle, title)

        val action = if (isListMode()) {
            if (packOne) {
                ActionFactory.entityAction(tickets.first().entity, key = "content")
            } else {
                ActionFactory
                    .entityListAction(
                        "list",
                        placeTitle,
                        tickets.map { it.entity })
            }
        } else {
            buildContentPlace(item.place)
        }

        return EntityInfo(placeTitle, title, action)
    }

    /**
     * Same rules as residentsInfo, applied to sponsors: a single sponsor's name or the plural
     * partners string, and an entity or list action in list mode.
     */
    private fun partnersInfo(item: PlaceMapItem, sponsors: List<Sponsor>): EntityInfo {
        val packOne = sponsors.size == 1
        val title = if (packOne) {
            sponsors[0].name
        } else {
            TextResources.getPluralString(PluralIds.partners, sponsors.size)
        }

        val placeTitle = item.place.name
        setTitles(placeTitle, title)

        val action = if (isListMode()) {
            if (packOne) {
                ActionFactory.entityAction(sponsors.first().entity, key = "content")
            } else {
                ActionFactory
                    .entityListAction(
                        "list",
                        placeTitle,
                        sponsors.map { it.entity })
            }
        } else {
            buildContentPlace(item.place)
        }

        return EntityInfo(placeTitle, title, action)
    }

    /**
     * Used when the place has no sessions, residents or partners: the subtitle is blank and the
     * action is always the place content.
     */
    private fun emptyInfo(item: PlaceMapItem): EntityInfo {
        return EntityInfo(
            title = item.place.name,
            subtitle = "",
            action = buildContentPlace(item.place),
        )
    }

    /**
     * Handles the single-session case. The subtitle is the entity's "name" field, and in list mode
     * the localized event title is passed as the action's type argument.
     */
    private fun eventInfo(item: PlaceMapItem, e: EntityObject): EntityInfo {
        val res = binding.root.resources
        val type = res.getString(StringIds.event_title)

        val action = if (isListMode()) {
            ActionFactory.entityAction(
                e,
                type,
                "content"
            )
        } else {
            buildContentPlace(item.place)
        }

        return EntityInfo(
            title = item.place.name, subtitle = e.getString("name"), action = action
        )
    }

    /**
     * bind calls this only with two or more sessions, yet it still opens a single entity directly
     * when given one. Its subtitle is the plural session string for the count.
     */
    private fun sessionsInfo(item: PlaceMapItem, sessions: List<EntityObject>): EntityInfo {
        val placeTitle = item.place.name
        val strId = PluralIds.session

        setTitles(placeTitle, TextResources.getPluralString(strId, sessions.size))

        val action = if (isListMode()) {
            if (sessions.size == 1) {
                ActionFactory.entityAction(sessions.first(), key = "content")
            } else {
                ActionFactory.entityListAction(
                    "list",
                    placeTitle,
                    sessions
                )
            }
        } else {
            buildContentPlace(item.place)
        }

        return EntityInfo(
            title = placeTitle,
            subtitle = TextResources.getPluralString(strId, sessions.size),
            action = action
        )
    }

    private fun setTitles(titleText: String, subtitleText: String) {
        binding.entityInfoTitle.text = titleText
        binding.entityInfoSubtitle.text = subtitleText
    }

    /**
     * The card is made visible on every bind, because the empty case also shows a card.
     */
    private fun showInfo(entityInfo: EntityInfo) {
        binding.entityInfoSubstrate.visibility = View.VISIBLE

        val card = binding.entityInfoSubstrate
        setTitles(entityInfo.title, entityInfo.subtitle)

        card.isClickable = true
        card.setOnClickListener {
            with(card) {
                // Disabling the card first stops further taps from reaching the listener, so
                // navigation fires once per tap sequence.
                isEnabled = false; showFromFragment(
                entityInfo.action,
                fragment
            )
            }
        }
    }

    override fun isEnabled(): Boolean {
        return placeholderEnabled
    }


    override fun bind(model: PlaceMapItem) {
        val sessions = model.place.entitiesOfTypes("event", "contest")

        // Residents and partners are de-duplicated by id, keeping the first occurrence
        val tickets = model.place.entities
        // HashSet.add returns false for an id already seen, so the filter keeps only first
        // occurrences; ids [a, b, a] keep the first a and b.
        val seenIds = HashSet<Any?>()
        val residents = tickets.filter { seenIds.add(it.id) }

        val sponsors = model.place.sponsors
        val seenPartnerIds = HashSet<Any?>()
        val partners = sponsors.filter { seenPartnerIds.add(it.id) }

        // Sessions take priority, so a place with one event and several residents shows the event
        // card, and residents come before partners.
        val placeMapItem = when {
            sessions.isNotEmpty() -> {
                if (sessions.size == 1) {
                    eventInfo(model, sessions[0])
                } else {
                    sessionsInfo(model, sessions)
                }
            }

            residents.isNotEmpty() -> {
                residentsInfo(model, residents)
            }

            partners.isNotEmpty() -> {
                partnersInfo(model, partners)
            }

            else -> {
                emptyInfo(model)
            }
        }

        showInfo(placeMapItem)
    }

}
