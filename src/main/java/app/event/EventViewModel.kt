package app.event

import app.feed.items.UserItem
import app.relations.SettingsRelationship
import events.DescriptionFormat
import model.EntityObject
import place.PlaceItem
import programs.Program
import roles.SettingsRole

/**
 * The editable fields of an event (or schedule entry) while it is being created or edited. Two
 * models built from the same event start equal, so edit requests can send only what changed.
 * Dates are epoch seconds.
 */
class EventViewModel(
    title: String = "",
    description: String = "",
    comment: String = "",
    val eventType: DescriptionFormat = DescriptionFormat.PLAIN_TEXT,
    val dates: Dates? = null,
    program: Program? = null,
    participants: List<UserItem> = emptyList(),
    places: List<PlaceItem> = emptyList(),
    roles: List<SettingsRole> = emptyList()
) {
    private var titleText = title
    private var descriptionText = description
    private var commentText = comment
    private var selectedProgram = program
    private var users = participants
    private var placeItems = places
    private var roleItems = roles

    val title: String
        get() = titleText

    val description: String
        get() = descriptionText

    val comment: String
        get() = commentText

    /** The event's program. */
    val asset: Program?
        get() = selectedProgram

    val participants: List<UserItem>
        get() = users

    fun descriptionFormat(): DescriptionFormat = eventType

    fun program(): Program? = selectedProgram

    fun places(): List<PlaceItem> = placeItems

    fun roles(): List<SettingsRole> = roleItems

    fun users(): List<UserItem> = users

    fun schedule(): Dates? = dates

    fun setTitle(title: String) {
        titleText = title
    }

    fun setDescription(description: String) {
        descriptionText = description
    }

    fun setComment(comment: String) {
        commentText = comment
    }

    fun setProgram(program: Program?) {
        selectedProgram = program
    }

    fun setUsers(users: List<UserItem>) {
        this.users = users.toList()
    }

    fun setPlaces(places: List<PlaceItem>) {
        placeItems = places.toList()
    }

    fun setRoles(roles: List<SettingsRole>) {
        roleItems = roles.toList()
    }

    /** Links to the picked places ("place") and roles ("role"); a type with nothing picked is left out. */
    fun computeRelationShips(): List<SettingsRelationship> = listOfNotNull(
        placeItems.map { it.id }.takeIf { it.isNotEmpty() }?.let { SettingsRelationship("place", it) },
        roleItems.map { it.id }.takeIf { it.isNotEmpty() }?.let { SettingsRelationship("role", it) }
    )

    /** Start, end and repeat-until times in epoch seconds; equal when all fields are equal. */
    class Dates(start: Long, end: Long? = null, val allDay: Boolean = false, until: Long? = null) {
        private var startTime = start
        private var endTime = end
        private var untilTime = until

        val start: Long
            get() = startTime

        val end: Long?
            get() = endTime

        val until: Long?
            get() = untilTime

        fun setStart(start: Long) {
            startTime = start
        }

        fun setEnd(end: Long?) {
            endTime = end
        }

        fun setUntil(until: Long?) {
            untilTime = until
        }

        override fun equals(other: Any?): Boolean =
            other is Dates && other.start == start && other.end == end && other.allDay == allDay && other.until == until

        override fun hashCode(): Int = listOf(start, end, allDay, until).hashCode()
    }

    companion object {
        /**
         * The fields of a stored [event]: "name", "info", "comment", "format", "dateStart",
         * "dateEnd" and "isAllDayEvent", its related program, users and places. An event with no
         * start date has no dates.
         */
        fun from(event: EntityObject): EventViewModel = EventViewModel(
            title = event.getString("name"),
            description = event.getString("info"),
            comment = event.getString("comment"),
            eventType = DescriptionFormat.fromValue(event.getStringOrNull("format")),
            dates = event.getLongParam("dateStart")?.let {
                Dates(it, event.getLongParam("dateEnd"), event.getBoolean("isAllDayEvent"))
            },
            program = event.getEntities("program").firstOrNull()?.let(::Program),
            participants = event.getEntities("user").map(::UserItem),
            places = event.getEntities("place").map(::PlaceItem)
        )
    }
}
