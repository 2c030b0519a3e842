package app.navigation

import app.profile2.EditMode
import filter.FilterItem
import model.EntityObject
import model.ListItemModel
import model.ScreenComponent
import model.ScreenObject
import model.ViewComponent
import users.UserNames

/**
 * The screens and component models the action factory opens: feeds, entity screens, date
 * changers and top bars.
 *
 * Screens holding their own regions get the type "screen". Entity screens get the entity's type
 * and the entity, so the screen factory shows that entity's component.
 */
object FeedActions {

    /** The key the profile editor reads its [EditMode] id from, on its screen or its own model. */
    private const val PROFILE_SCREEN_MODE = "PROFILE_SCREEN_MODE"

    //region Screens

    /** The profile editor screen opened in the given mode. */
    fun profileScreen(mode: EditMode): ScreenComponent =
        ScreenComponent("content").apply {
            type = "privateOffice_EDIT"
            put(PROFILE_SCREEN_MODE, mode.id)
        }

    fun forEditMode(mode: EditMode): ScreenComponent = profileScreen(mode)

    /** The list of synopses. */
    fun feedScreen(): ScreenComponent = contentScreen("conspects")

    /** The main feed: the synopsis list with its banner and menu header. */
    fun mainScreen(): ScreenComponent = contentScreen("main_conspects")

    /**
     * All stored events in a list, with a date changer above it that takes its dates from the
     * list.
     */
    fun eventsScreen(): ScreenComponent =
        ScreenComponent("content_date").apply {
            type = "screen"
            putRegion("date", dateChanger())
            putRegion("content", ViewComponent().apply {
                type = "list"
                filter = FilterItem.Builder().kind("content").entityType("event").build()
                put("isEventList", true)
            })
        }

    /** A guide screen; without a guide entity the guide component gets none. */
    fun guideScreen(guide: EntityObject?): ScreenComponent =
        ScreenComponent("content").apply {
            type = "screen"
            putRegion("content", ViewComponent(guide).apply { type = "guide" })
        }

    /** The user's screen, titled with the user's display name. */
    fun userScreen(user: EntityObject): ScreenComponent =
        ScreenComponent("content").apply {
            type = "user"
            entity = user
            put("name", UserNames.displayName(user))
        }

    /**
     * The entity's own screen in the given template. "title" is the entity's name and "name" the
     * given one.
     */
    fun entityScreen(entity: EntityObject, name: String, template: String): ScreenComponent =
        ScreenComponent(template).apply {
            type = entity.type
            this.entity = entity
            put("title", entity.getString("name"))
            put("name", name)
        }

    /** The question screen addressed to the expert, titled with the expert's display name. */
    fun expertScreen(expert: EntityObject): ScreenComponent =
        ScreenComponent("content").apply {
            type = "question"
            entity = expert
            put("name", UserNames.displayName(expert))
        }

    private fun contentScreen(componentType: String): ScreenComponent =
        ScreenComponent("content").apply {
            type = "screen"
            putRegion("content", ListItemModel.ofType(componentType))
        }

    //endregion

    //region Date changers

    /** A date changer with a page for each date of these entities. */
    fun dateRegion(entities: List<EntityObject>): ViewComponent =
        ViewComponent().apply {
            type = "date_changer"
            this.entities = entities.toMutableList()
        }

    /** A date changer that takes its dates from the entities the content list loads. */
    fun dateChanger(): ViewComponent =
        ViewComponent().apply {
            type = "date_changer"
            put("useDataFromContent", true)
        }

    //endregion

    //region Component models

    /** An empty component model of the type, for the caller to fill. */
    fun listModel(type: String): ListItemModel = ListItemModel.ofType(type)

    /** The model of a component that loads what the given request type names. */
    fun buildRequest(type: String): ListItemModel = ListItemModel.ofType(type)

    /** A "topbar" model titled with the screen's "name". Icons are added to it as entities. */
    fun createTopBar(screen: ScreenObject): ListItemModel =
        ListItemModel.ofType("topbar").apply {
            put("name", screen.getString("name"))
        }

    /** The components of a fresh "topbar" region: the top bar alone. */
    fun topBarActions(screen: ScreenObject): List<ListItemModel> = listOf(createTopBar(screen))

    //endregion
}
