/*
 * Builds navigation requests as ActionModel objects. Each public method assembles a
 * ScreenComponent, with a template, regions, ViewComponents, an entity and params, and wraps it in
 * an action whose type string selects how the screen is shown: "next", "modal", "replace",
 * "replaceAll" or "REPLACE_ACTION", plus screenless types such as "save", "back" and "view". The
 * wrapper methods set a fresh action's screen, and many builders finish through viewAction,
 * namedViewAction or one of these wrappers. SettingsManager.get() and lookups in
 * EntityStore.Shared decide between a configured screen and a built default, for example for auth,
 * maps, the profile and the menu. The object keeps no fields, so callers may use any method in any
 * order.
 */
package app.navigation

import app.access.AccessSettingsComponent
import app.R
import ask.AskTargetGroup
import builders.ScreenBuilder
import app.label.ChannelLabel
import app.comments.CommentsComponent
import components.BaseComponent
import dates.DateRegionFactory
import details.ContentItemScreen
import app.media2.DocumentItem
import dsl.actionModal
import dsl.actionNext
import base.appContext
import dsl.region
import event.ViewEvent
import dsl.screenComponent
import app.context.screenOrAppContext
import dsl.viewComponent
import features.FeatureFlags
import app.filter.entity.ContentFilter
import filter.FilterItem
import guide.GuideScreen
import guides.GuideType
import items.ContentItem
import model.ActionModel
import model.EntityObject
import model.FilterCondition
import model.RegionScope
import model.ScreenComponent
import model.ViewComponent
import news.NewsItem
import app.pdf.PdfViewerFragment
import app.photo.slider.PhotoSliderComponent
import picker.PickerScreen
import places.PlaceListComponent
import app.votes.PollVoteComponent
import posters.PosterListScreen
import ui.profile.UserEntityComponent
import app.profile2.EditMode
import publications.Channel
import publications.Post
import push.PushData
import query.ParamsBuilder
import query.QueryBuilder
import app.response.UserInfoResponse
import access.Operator
import schedule.EditableScheduleComponent
import schedule.ScheduleComponent
import search.ScreenRef
import app.component2.SearchByHashtagComponent
import sections.SectionComponent
import app.core.UserSessionManager
import session.menuScreen
import settings.SettingsManager
import data.sorting.SortFactory
import store.EntityStore
import app.synopsis2.SynopsisEditItem
import synopsis.Synopsis
import users.UserNames
import validation.Validation
import app.push.PushWorkshopComponent

object ActionFactory {

    /**
     * Returns the ActionFactory object itself, so every call yields the same instance.
     */
    fun getInstance() = this

    //region Action creators with fixed type

    private fun modalAction(): ActionModel = actionWithType("modal")
    private fun nextAction(): ActionModel = actionWithType("next")
    private fun replaceAction(): ActionModel = actionWithType("replace")
    private fun replaceActionType(): ActionModel = actionWithType("REPLACE_ACTION")
    private fun replaceAllAction(): ActionModel = actionWithType("replaceAll")

    /**
     * Every fixed-type creator above goes through here. Only the type string is set, and each call
     * returns a new ActionModel.
     */
    private fun actionWithType(type: String): ActionModel {
        val action = ActionModel()
        action.type = type
        return action
    }

    //endregion

    //region Wrappers
    fun nextWrap(component: ScreenComponent?): ActionModel =
        nextAction().apply {
            // The component is stored as given, so a null component yields a "next" action with no
            // screen. The other wrappers behave the same way.
            screen = component
        }

    fun modalWrap(component: ScreenComponent?): ActionModel =
        modalAction().apply {
            screen = component
        }

    fun replaceWrap(component: ScreenComponent?): ActionModel =
        replaceAction().apply {
            screen = component
        }

    fun replaceAllWrap(component: ScreenComponent?): ActionModel =
        replaceAllAction().apply {
            screen = component
        }
    //endregion

    //region Builders
    private fun createActionPickModal(titleRes: Int, block: ViewComponent.() -> Unit): ActionModel {
        // Resolves the resource through screenOrAppContext() and hands the resulting text to the
        // String overload. That overload builds the modal.
        val title = screenOrAppContext().getString(titleRes)
        return createActionPickModal(title, block)
    }

    /**
     * Produces a "list_picker" modal whose screen is named by the title. Its "content" region
     * holds a "list_picker" view. The block runs on that view, so callers such as
     * facultyPickAction set its filter and sort there.
     */
    private fun createActionPickModal(title: String, block: ViewComponent.() -> Unit): ActionModel =
        actionModal("list_picker") {
            screen = screenComponent {
                put("name", title)
                region("content") {
                    val picker = viewComponent("list_picker")
                    picker.block()
                }
            }
        }

    /**
     * Shows the profile screen for the given EditMode as a "next" action.
     */
    fun modeAction(mode: EditMode): ActionModel =
        nextWrap(FeedActions.profileScreen(mode))

    /**
     * Gives the "REPLACE_ACTION" type, which is a different string from the "replace" type that
     * replaceWrap uses.
     */
    fun replaceActionWrap(component: ScreenComponent?): ActionModel =
        replaceActionType().apply {
            screen = component
        }

    /**
     * Builds a "content_date" screen with two regions. The date region gets the entities matched
     * by all filters, joined with flatMap in filter order. An entity matched by two filters
     * therefore appears twice. The content region holds a list of the same filters, sorted by
     * start date and flagged isEventList. sectionAction, for example, passes one event filter and
     * one contest filter.
     */
    fun dateFilterScreen(filters: List<FilterItem>): ScreenComponent {
        val screen = ScreenComponent()
        screen.type = "screen"
        screen.params = QueryBuilder().withTemplate("content_date")
        val dateRegion = RegionScope("date")
        // matchingEntities() is called on each filter here, so the date region reflects what the
        // filters match when the screen is built.
        dateRegion.addComponent(FeedActions.dateRegion(filters.flatMap { it.matchingEntities() }))
        val contentRegion = RegionScope("content")
        contentRegion.addComponent(listComponent(filters).apply {
            sort = SortFactory.dateStartSort()
            put("isEventList", true)
        })
        // Both regions are handed over together as one list.
        screen.replaceRegions(listOf(dateRegion, contentRegion))
        return screen
    }

    /**
     * Holds the filter list as given. No sort is set here; dateFilterScreen adds one.
     */
    fun listComponent(filters: List<FilterItem>): ViewComponent {
        val view = ViewComponent()
        view.type = "list"
        view.filters = filters
        return view
    }

    /**
     * Copies a Synopsis into the flat params of an EntityObject. Optional values (the offsets,
     * access_type, facecast_numeric_id, key and eid) are written only when they are non-null, so
     * their keys are absent instead of holding null. The other fields are written unconditionally.
     */
    fun synopsisEntity(synopsis: Synopsis): EntityObject {
        val entity = EntityObject()
        entity.id = synopsis.id
        entity.putParam("platformClientId", synopsis.platformClientId)
        entity.putParam("PROFILE_ID", synopsis.profileId)
        entity.putParam("description", synopsis.description)
        entity.putParam("LIKES_COUNT", synopsis.likesCount)
        entity.putParam("dataLayerId", synopsis.dataLayerId)
        entity.putParam("uuid", synopsis.uuid)
        val offsetLength = synopsis.offsetLength
        if (offsetLength != null) {
            entity.putParam("offsetLength", offsetLength)
        }
        val offsetPosition = synopsis.offsetPosition
        if (offsetPosition != null) {
            entity.putParam("offsetPosition", offsetPosition)
        }
        entity.putParam("type", synopsis.type.value)
        entity.putParam("length", synopsis.length)
        entity.putParam("process_time", synopsis.processTime)
        entity.putParam("create_time", synopsis.createTime)
        entity.putParam("thumbnail", synopsis.thumbnail)
        // All media keys, including the access ones, exist only when the synopsis has media.
        val media = synopsis.media
        if (media != null) {
            entity.putParam("uri", media.uri)
            entity.putParam("share_uri", media.shareUri)
            entity.putParam("isPrivate", media.isPrivate)
            val accessType = media.accessType
            if (accessType != null) {
                entity.putParam("access_type", accessType)
            }
            val facecastNumericId = media.facecastNumericId
            if (facecastNumericId != null) {
                entity.putParam("facecast_numeric_id", facecastNumericId)
            }
            val access = media.access
            if (access != null) {
                val key = access.key
                if (key != null) {
                    entity.putParam("key", key)
                }
                val eid = access.eid
                if (eid != null) {
                    entity.putParam("eid", eid)
                }
                val accessKeys = access.accessKeys
                // Only the first access key is kept. For example, keys [k1, k2] give access_key =
                // k1, and a null or empty list leaves the param out.
                if (accessKeys != null && accessKeys.isNotEmpty()) {
                    entity.putParam("access_key", accessKeys[0])
                }
            }
        }
        val stats = synopsis.stats
        // WAS_LIKED is written only when stats are present, so a synopsis without stats has no
        // such key.
        if (stats != null) {
            entity.putParam("WAS_LIKED", stats.wasLiked)
        }
        return entity
    }

    //endregion

    //region Prompt Actions
    fun postAction(post: Post, channel: Channel): ActionModel =
        viewAction(CommentsComponent.postCommentsEntity(post, channel), ChannelLabel(appContext(), channel).title)
    //endregion

    //region Common Navigation
    fun defaultFeedAction(): ActionModel =
        replaceWrap(FeedActions.feedScreen())

    /**
     * Replaces the current screen with the events screen rather than pushing it.
     */
    fun eventListAction(): ActionModel =
        replaceWrap(FeedActions.eventsScreen())

    /**
     * The guide may be null. It is handed to FeedActions.guideScreen unchanged.
     */
    fun guideAction(guide: EntityObject?): ActionModel =
        replaceWrap(FeedActions.guideScreen(guide))

    /**
     * Built with the actionNext DSL under the name "settings", not with nextWrap.
     */
    fun settingsAction(): ActionModel =
        actionNext("settings")

    /**
     * Shows a modal whose bare screen carries only the given type, with no template or regions.
     */
    fun typeAction(type: String): ActionModel =
        modalWrap(ScreenComponent().apply {
            this.type = type
        })

    /**
     * Passes null, so the NEWS_WORKSHOP view gets no PARAM_NEWS_ID. newsItemAction goes through
     * the same path with an item.
     */
    fun newsListAction(): ActionModel =
        newsAction(null)

    /**
     * Both news entry points end here. The id param is added only for a given item, and viewAction
     * wraps the view in a "content" screen with an empty name.
     */
    private fun newsAction(news: NewsItem?): ActionModel {
        val view = ViewComponent()
        view.type = "NEWS_WORKSHOP"
        if (news != null) {
            view.putParam("PARAM_NEWS_ID", news.id)
        }
        return viewAction(view)
    }

    /**
     * Builds the same result as nextWrap(FeedActions.mainScreen()), but inline.
     */
    fun mainScreenAction(): ActionModel =
        ActionModel().apply {
            type = "next"
            screen = FeedActions.mainScreen()
        }

    /**
     * If the store has no screen for profileScreenId, the modal carries a null screen. Unlike
     * authAction, this method has no fallback.
     */
    fun profileScreenAction(): ActionModel =
        modalWrap(EntityStore.Shared.findScreen(SettingsManager.get().profileScreenId))

    /**
     * Uses plainTypeAction, so this is a "next" action with a bare "access_settings" screen.
     */
    fun accessSettingsAction(): ActionModel =
        plainTypeAction("access_settings")
    //endregion

    //region Complex actions

    fun obraZoAction(): ActionModel {
        // A full_screen_banner view is placed in the "content" region of a "content_fullscreen"
        // screen, which is then shown modally.
        val banner = ScreenBuilder().viewType("full_screen_banner").buildView()
        return modalWrap(ScreenBuilder().template("content_fullscreen").region(banner, "content").buildScreen())
    }

    fun newsItemAction(news: NewsItem): ActionModel =
        newsAction(news)

    /**
     * Flattens the synopsis with synopsisEntity, then shows it fullscreen in a modal. The source
     * string travels on the view as SOURCE.
     */
    fun synopsisAction(synopsis: Synopsis, source: String): ActionModel {
        val entity = synopsisEntity(synopsis)
        return modalWrap(synopsisScreen(source, synopsis.type, entity))
    }

    private fun synopsisScreen(source: String, type: Synopsis.Type, entity: EntityObject): ScreenComponent {
        // This check runs on the type value before any screen is built.
        Validation.check(type.value)
        val screen = ScreenComponent("content_fullscreen")
        // The "topbar" region is dropped from the fullscreen template. If regions is null, nothing
        // happens.
        screen.regions?.remove("topbar")
        val view = ViewComponent(entity)
        view.put("SOURCE", source)
        // EDITOR_VIDEO_FRAGMENT gets "editorial_synopsis_show", and every other type gets
        // "synopsis_show".
        view.type = if (type == Synopsis.Type.EDITOR_VIDEO_FRAGMENT) "editorial_synopsis_show" else "synopsis_show"
        screen.putRegion("content", view)
        return screen
    }

    //endregion

    //region Smaller Actions

    fun saveAction(): ActionModel =
        ActionModel().apply {
            // A screenless action that carries only its type. backAction below is built the same
            // way.
            type = "save"
        }

    fun backAction(): ActionModel =
        ActionModel().apply {
            type = "back"
        }

    /**
     * Tells the screens showing this synopsis that it was edited; they replace their copy with it.
     */
    fun fromResponse(synopsis: Synopsis): ViewEvent = ViewEvent("SYNOPSIS_EDITED", synopsis)

    /**
     * Tells the synopsis lists that a new synopsis was saved, so they reload.
     */
    fun closeDialog(): ViewEvent = ViewEvent("RECEIVE_NEW_SYNOPSIS")

    /**
     * Opens the profile screen in EditMode.EDIT as a "next" action through modeAction.
     */
    fun editAction(): ActionModel =
        modeAction(EditMode.EDIT)

    /**
     * Passes workshop type 3. pushToEditAction passes 1 without a push and 2 with one. All three
     * go to PushWorkshopComponent.createArgs through pushAction.
     */
    fun editPushAction(pushToEdit: PushData): ActionModel =
        pushAction(pushToEdit, 3)

    /**
     * The title must not be null: the !! throws NullPointerException before any section is
     * created.
     */
    fun bookAction(title: String?, position: Int): ActionModel =
        nextWrap(SectionComponent.create(title!!, position))

    fun contentItemAction(item: ContentItem?): ActionModel =
        ActionModel().apply {
            type = "next"
            // The item must not be null, for the same reason: it is passed with !!.
            screen = ContentItemScreen.create(item!!)
        }

    fun authAction(): ActionModel {
        val action = modalAction()
        // The auth screen is looked up by its configured id. When the store has none, a bare
        // "auth" screen is used instead, so this modal always carries a screen.
        var authScreen = EntityStore.Shared.findScreen(SettingsManager.get().authScreenId)
        if (authScreen == null) {
            authScreen = ScreenComponent()
            authScreen.type = "auth"
        }
        action.screen = authScreen
        return action
    }

    /**
     * Users go to FeedActions.userScreen, and title and template are ignored for them. Any other
     * entity gets a screen of the template whose type is the entity's type. Its "title" is the
     * entity's name and its "name" is the title argument, which may be null. For example, an
     * "event" entity with title null gives a screen of type "event" titled with the event's name.
     */
    fun entityAction(entity: EntityObject, title: String? = null, template: String = "content_fullscreen"): ActionModel =
        when {
            entity.isType("user") -> nextWrap(FeedActions.userScreen(entity))
            else -> {
                val fullScreenComponent = ScreenComponent(template).apply {
                    type = entity.type
                    this.entity = entity
                    put("title", entity.getString("name"))
                    put("name", title)
                }
                nextWrap(fullScreenComponent)
            }
        }

    /**
     * hasNote is derived here: it is true only when entity.note is non-null.
     */
    fun noteAction(entity: EntityObject, isOther: Boolean): ActionModel? =
        noteEntityAction(entity, entity.note != null, isOther)

    // Returns null when notes are disabled in the settings.
    fun noteEntityAction(entity: EntityObject, hasNote: Boolean, isOther: Boolean): ActionModel? =
        if (!SettingsManager.get().isNoteModeEnabled)
            null
        else
            nextWrap(ScreenComponent(entity).apply {
                // A note entity gets no noteParentId. Any other entity is recorded as the parent
                // through its globalId.
                if (!entity.isType("note")) put("noteParentId", entity.globalId)
                // mode is 1 when no note exists yet and 0 when one does.
                put("mode", if (!hasNote) 1 else 0)
                put("noteIsOther", isOther)
                params = QueryBuilder().withTemplate("content")
                type = "note"
            })

    fun viewUriAction(uri: String): ActionModel =
        actionWithType("view").apply {
            putParam("uri", uri)
        }

    fun channelAction(verificationUserId: Int, verificationName: String?): ActionModel {
        // Prefers the stored user entity with that id. When the store has none, a new "user"
        // entity is created with the given name, which may be null.
        val entity = EntityStore.Shared.entities().find("user", verificationUserId)
            ?: EntityObject.create(verificationUserId, "user").apply {
                put("name", verificationName)
            }
        return channelEntityAction(entity)
    }

    /**
     * The map with no start place: the configured map screen when there is one, else a
     * standalone map screen.
     */
    fun mapAction(): ActionModel {
        // Only an id above 0 counts as configured. An id of 0 or below gives a bare "map" screen.
        // A configured id that the store cannot find leaves the action's screen null.
        val mapScreenId = SettingsManager.get().googleMapScreenId
        return nextWrap(
            if (mapScreenId > 0) EntityStore.Shared.findScreen(mapScreenId)
            else ScreenComponent().apply { type = "map" }
        )
    }

    /**
     * With a configured map screen, the method writes into that screen's "map" component: it
     * forces the component's type to "map" and sets INITIAL_PLACE_ID with put. If the screen or
     * the component is missing, the action is still built, but without the place. With no
     * configured id, placeMapAction is used, which stores the id with putParam on a new screen.
     */
    fun mapAction(place: EntityObject): ActionModel {
        val mapScreenId = SettingsManager.get().googleMapScreenId
        return if (mapScreenId > 0) {
            val mapScreen = EntityStore.Shared.findScreen(mapScreenId)
            val map = mapScreen?.findComponent("map")
            if (map != null) {
                map.type = "map"
                map.put("INITIAL_PLACE_ID", place.id)
            }
            nextWrap(mapScreen)
        } else {
            placeMapAction(place)
        }
    }

    fun placeMapAction(place: EntityObject): ActionModel =
        nextWrap(ScreenComponent().apply {
            type = "map"
            putParam("INITIAL_PLACE_ID", place.id)
        })

    /**
     * pickMode is set here. selectedPlacesAction instead passes a preselected place and leaves
     * pickMode to its default.
     */
    fun placesMapAction(places: List<EntityObject>): ActionModel =
        viewAction(PlaceListComponent.create(places = places, showMap = true, pickMode = true))

    fun selectedPlacesAction(selectedPlace: EntityObject, places: List<EntityObject>): ActionModel =
        viewAction(PlaceListComponent.create(selectedPlace, places, showMap = true))

    /**
     * plainTypeAction always supplies a screen. A user entity is replaced by a slim user copy, and
     * a channel entity is attached as is. Entities of any other type leave the channel screen
     * without an entity.
     */
    fun channelEntityAction(entity: EntityObject): ActionModel =
        plainTypeAction("channel").apply {
            val channelScreen = screen
            if (entity.isType("user")) {
                addUserEntity(channelScreen, entity)
            } else if (entity.isType("channel") && channelScreen != null) {
                channelScreen.entity = entity
            }
        }

    /**
     * Only the type, the id and UserNames.displayName(entity) are carried over to the new entity.
     * The original object is not attached.
     */
    private fun addUserEntity(screen: ScreenComponent?, entity: EntityObject) {
        if (screen != null) {
            val user = EntityObject().apply {
                type = "user"
                id = entity.id
                put("name", UserNames.displayName(entity))
            }
            screen.entity = user
        }
    }

    fun contactsAction(): ActionModel =
        nextWrap(ScreenComponent().apply {
            type = "pointUserContactsList"
        })

    fun searchByQrAction(): ActionModel =
        nextWrap(ScreenComponent().apply {
            type = "pointUserSearchByQr"
        })

    /**
     * The entity holds only the server id, the number passed in and the server's first name. It is
     * shown modally on a "pointUserAdd" screen.
     */
    fun pointUserAddAction(userNumber: Int, userInfoServer: UserInfoResponse.UserInfo): ActionModel {
        val entity = EntityObject().apply {
            putParam("USER_ID", userInfoServer.id)
            putParam("USER_NUMBER", userNumber)
            putParam("USER_NAME", userInfoServer.firstName)
        }

        val screen = ScreenComponent().apply {
            this.entity = entity
            type = "pointUserAdd"
        }
        return modalWrap(screen)
    }

    /**
     * Both page actions parse the possibly null string with ScreenRef.fromString. By name, the
     * page is pushed; by URL (pageActionByUrl), it replaces the current screen.
     */
    fun pageActionByName(pageName: String?): ActionModel =
        nextWrap(ScreenRef.fromString(pageName))

    fun pageActionByUrl(url: String?): ActionModel =
        replaceWrap(ScreenRef.fromString(url))

    fun qrCheckAction(): ActionModel =
        actionNext("access_check_by_qr")

    fun pageAction(): ActionModel =
        nextWrap(SearchByHashtagComponent.buildContentDescriptor())

    /**
     * Uses the same "REPLACE_ACTION" type as replaceActionWrap. The screen comes from
     * buildScreenContent.
     */
    fun replaceScreenAction(
        sectionId: Int? = null,
        sectionType: String? = null,
        name: String? = null,
        postersListScreen: RegionScope? = null,
        eventListScreen: RegionScope? = null
    ): ActionModel =
        actionWithType("REPLACE_ACTION").apply {
            screen = buildScreenContent(sectionId, sectionType, name, postersListScreen, eventListScreen)
        }

    private fun buildScreenContent(
        sectionId: Int? = null,
        sectionType: String? = null,
        name: String? = null,
        postersListScreen: RegionScope? = null,
        eventListScreen: RegionScope? = null
    ): ScreenComponent {
        // When no name is given, the title falls back to the poll_title string. It is then used
        // both for the screen's name param and for the posters region's topbar.
        val title = name ?: screenOrAppContext().getString(R.string.poll_title)
        val screen = ScreenComponent("content")
        // The content region always comes from DateRegionFactory. sectionTypeAction passes only
        // the section id and type, so its screen gets this region and the default title.
        screen.putRegion("content", DateRegionFactory.create(sectionId, sectionType))
        if (postersListScreen != null) {
            // The title is written into the posters region's "topbar" child, when it exists,
            // before the region is added.
            postersListScreen.findChild("topbar")?.put("name", title)
            screen.addRegion(postersListScreen)
        }
        if (eventListScreen != null) {
            screen.addRegion(eventListScreen)
        }
        screen.putParam("name", title)
        return screen
    }

    fun replaceEntityAction(entity: EntityObject, name: String, template: String): ActionModel =
        replaceActionWrap(FeedActions.entityScreen(entity, name, template))

    /**
     * The user entity becomes the content view. The empty name and the "content" template match
     * viewAction's defaults.
     */
    fun userPostsAction(user: EntityObject): ActionModel =
        viewAction(ViewComponent(user), "", "content")

    fun pushToEditAction(push: PushData? = null): ActionModel =
        pushAction(push, if (push == null) 1 else 2)

    fun postersAction(userId: Int): ActionModel {
        val ctx = screenOrAppContext()
        // The title is my_posters when userId is the signed-in user's id, otherwise posters.
        val title = if (UserSessionManager.current().getUserId() == userId) {
            ctx.getString(R.string.my_posters)
        } else {
            ctx.getString(R.string.posters)
        }
        return viewAction(PosterListScreen.createArguments(userId), title)
    }

    @JvmStatic
    fun broadcastLiveAction(synopsis: Synopsis, streamId: Int, maxFragmentLength: Int): ActionModel =
        modalWrap(ScreenComponent().apply {
            type = "broadcastLive"
            entity = synopsisEntity(synopsis).apply {
                putParam("STREAM_ID", streamId)
                putParam("MAX_FRAGMENT_LENGTH", maxFragmentLength)
                putParam("IS_STREAM", true)
            }
        })

    @JvmStatic
    fun streamAction(id: Int, userId: Long, userNumber: Long, title: String?): ActionModel =
        modalWrap(SynopsisEditItem.createSynopsisRequest(id, userId, userNumber, title.orEmpty()))

    /**
     * A null userId or userNumber becomes "". The title is passed on unchanged, even when it is
     * null.
     */
    fun streamRequestAction(id: Int, userId: String?, userNumber: String?, title: String?, time: Long): ActionModel =
        modalWrap(SynopsisEditItem.editSynopsisRequest(id, userId.orEmpty(), userNumber.orEmpty(), title, time))

    private fun pushAction(push: PushData?, type: Int): ActionModel =
        viewAction(PushWorkshopComponent.createArgs(push, type))

    fun menuAction(): ActionModel {
        // menuScreen() wins when it returns a screen. Otherwise the start screen for the
        // configured menuScreenId is used. from_menu is set on the action, not on the screen.
        val screen = menuScreen()
            ?: EntityStore.Shared.findStartScreen(SettingsManager.get().settingsHolder.menuScreenId)
        return replaceWrap(screen).apply {
            put("from_menu", true)
        }
    }

    //endregion

    //region Entity-based actions
    fun sectionAction(sectionId: Int, sectionName: String): ActionModel =
        nextAction().apply {
            // One relationship filter on the section id is shared as the child of both content
            // filters. The screen therefore lists the section's events and contests, sorted by
            // start date.
            val relationship = FilterItem.Builder()
                .kind("relationship")
                .ids(listOf(sectionId))
                .param("entityType", "section")
                .build()
            screen = dateFilterScreen(
                listOf(
                    FilterItem.Builder().entityType("event").kind("content").child(relationship).build(),
                    FilterItem.Builder().entityType("contest").kind("content").child(relationship).build()
                )
            ).apply {
                putParam("name", sectionName)
            }
        }

    fun expertAction(expertEntity: EntityObject): ActionModel =
        nextAction().apply {
            screen = FeedActions.expertScreen(expertEntity)
        }

    /**
     * Follows entityAction's choice between user and other entities, but always uses the "content"
     * template and sets no name. Both branches get VOTING_ENABLED = true.
     */
    fun votingAction(entity: EntityObject): ActionModel {
        val screen = when {
            entity.isType("user") -> FeedActions.userScreen(entity)
            else -> ScreenComponent("content").apply {
                type = entity.type
                this.entity = entity
                put("title", entity.getString("name"))
            }
        }
        screen.put("VOTING_ENABLED", true)
        return nextWrap(screen)
    }

    /**
     * Gives a "next" action whose screen carries only the type. accessSettingsAction and
     * channelEntityAction build on it.
     */
    fun plainTypeAction(type: String): ActionModel =
        nextWrap(ScreenComponent().apply {
            this.type = type
        })

    fun entityListAction(componentType: String, screenName: String, entities: List<EntityObject>): ActionModel =
        nextWrap(ScreenComponent("content_date").apply {
            put("name", screenName)
            val list = ViewComponent().apply {
                type = componentType
                // The list is copied into a new mutable list, so later changes to the caller's
                // list are not seen here.
                this.entities = entities.toMutableList()
            }
            putRegion("content", list)

            // The isNotEmpty() check is needed because all() is true for an empty list. For
            // example, [event, event] adds a date region, while [event, place] and [] add none.
            val allEvents = entities.isNotEmpty() && entities.all { it.isType("event") }

            if (allEvents) {
                putRegion("date", FeedActions.dateRegion(entities))
            }
        })

    /**
     * Unlike entityListAction, this list gets its events through a filter: the event ids plus an
     * entityType = event condition, sorted by start date. The date region is added even when the
     * events list is empty.
     */
    fun eventsAction(screenName: String, events: List<EntityObject>): ActionModel {
        val screen = ScreenComponent("content_date")
        screen.put("name", screenName)
        val list = ViewComponent()
        list.type = "list"
        screen.putRegion("content", list)
        screen.putRegion("date", FeedActions.dateRegion(events))
        val contentFilter = ContentFilter()
        contentFilter.ids = events.map { it.id }.toMutableList()
        val condition = FilterCondition()
        condition.field = "entityType"
        condition.value = "event"
        contentFilter.conditions = mutableListOf(condition)
        list.sort = SortFactory.dateStartSort()
        list.filter = contentFilter
        val action = nextAction()
        action.screen = screen
        return action
    }

    /**
     * The picker has an empty title. Events are sorted by start date, places with
     * SortFactory.forField(), and any other type gets no sort.
     */
    fun entityPickAction(entityType: String): ActionModel =
        PickerScreen.create("", true, {
            val contentFilter = ContentFilter()
            contentFilter.where("entityType", entityType)
            it.filter = contentFilter
            it.sort = when (entityType) {
                "event" -> SortFactory.dateStartSort()
                "place" -> SortFactory.forField()
                else -> null
            }
        })

    fun guideTypeAction(guideType: GuideType): ActionModel =
        modalWrap(GuideScreen.forType(guideType))

    /**
     * Builds the same screen as replaceScreenAction, but pushes it with "next" and passes only the
     * section arguments.
     */
    fun sectionTypeAction(sectionId: Int, sectionType: String): ActionModel =
        nextAction().apply {
            screen = buildScreenContent(sectionId, sectionType)
        }

    /**
     * The access settings params are shown in a modal through namedViewAction, with an empty name.
     */
    fun entityTypeAction(entityTypes: List<String>): ActionModel =
        namedViewAction(AccessSettingsComponent.buildParams(entityTypes))

    /**
     * The content lists only the caller's own entities of that type: the "content" filter has a
     * "mine" child. It is sorted by start date for every type. Only "event" adds a "date_changer"
     * date region that takes its data from the content.
     */
    fun entityScreenAction(componentType: String, screenName: String, entityType: String): ActionModel =
        nextWrap(ScreenComponent("content_date").apply {
            put("name", screenName)
            val item = ViewComponent().apply {
                type = componentType
                sort = SortFactory.dateStartSort()
                val mine = FilterItem.Builder().kind("mine").build()
                filter = FilterItem.Builder().kind("content").entityType(entityType).child(mine).build()
            }
            putRegion("content", item)
            if ("event" == entityType) {
                val dateComponent = ViewComponent().apply {
                    type = "date_changer"
                    put("useDataFromContent", true)
                }
                putRegion("date", dateComponent)
            }
        })

    fun scheduleAction(screenName: String): ActionModel =
        nextWrap(ScreenComponent("content").apply {
            put("name", screenName)
            val item = ViewComponent().apply {
                type = "mySchedule"
            }
            putRegion("content", item)
            // The sort is set on the same view object after it has been placed in the region.
            item.sort = SortFactory.dateStartSort()
        })

    /**
     * Shows the same "mySchedule" content as scheduleAction, but with a "content_date" template
     * and a date changer region.
     */
    fun dateScheduleAction(screenName: String): ActionModel =
        nextWrap(ScreenComponent("content_date").apply {
            put("name", screenName)
            putRegion("date", FeedActions.dateChanger())
            val itemModel = ViewComponent().apply {
                type = "mySchedule"
                sort = SortFactory.dateStartSort()
            }
            putRegion("content", itemModel)
        })

    fun scheduleEntityAction(entity: EntityObject): ActionModel =
        viewAction(
            if (FeatureFlags.isAllowed("manageAnyUserSchedule", Operator.MODERATE)) {
                EditableScheduleComponent.create(entity)
            } else {
                ScheduleComponent.create(entity)
            }
        )

    fun quizAction(quizOrPoll: EntityObject): ActionModel =
        actionNext("quiz") {
            // The entity is set only if the "quiz" action carries a screen, because of the safe
            // call.
            screen?.entity = quizOrPoll
        }

    /**
     * Shows the same screen shape as viewAction, but modally instead of with "next".
     */
    fun namedViewAction(viewComponent: ViewComponent, name: String = "", template: String = "content"): ActionModel =
        modalWrap(ScreenComponent(template).apply {
            put("name", name)
            putRegion("content", viewComponent)
        })

    /**
     * Many builders in this object end here. The view fills the "content" region of a new screen
     * of the template, and the screen's name defaults to "".
     */
    fun viewAction(viewComponent: ViewComponent, name: String = "", template: String = "content"): ActionModel =
        nextWrap(ScreenComponent(template).apply {
            put("name", name)
            putRegion("content", viewComponent)
        })

    fun commentAction(commentTarget: EntityObject, name: String): ActionModel =
        viewAction(CommentsComponent.commentsEntity(commentTarget), name)

    fun entityDateAction(
        componentType: String, screenName: String, entityType: String,
        ids: Collection<Int>
    ): ActionModel =
        nextWrap(ScreenComponent("content_date").apply {
            put("name", screenName)
            val item = ViewComponent().apply {
                type = componentType
                // The content filter limits the list to the given ids of that entity type.
                filter = FilterItem.Builder().kind("content").entityType(entityType).ids(ids).build()
            }
            putRegion("content", item)
            // Only events get a start-date sort and a date region. The region is built from the
            // entities that ParamsBuilder loads for the same ids. Other types stay unsorted and
            // have no date region.
            if ("event" == entityType) {
                item.sort = SortFactory.dateStartSort()
                val events = ParamsBuilder().findEntities(entityType, ids)
                putRegion("date", FeedActions.dateRegion(events))
            }
        })

    /**
     * photo may be null. It is passed with the full list to the slider, shown modally in a
     * fullscreen template.
     */
    fun photosAction(photo: EntityObject?, photos: List<EntityObject>): ActionModel =
        modalWrap(ScreenComponent("content_fullscreen").apply {
            putRegion("content", PhotoSliderComponent.createArgs(photos, photo))
        })

    fun documentAction(document: DocumentItem): ActionModel =
        nextWrap(ScreenComponent("content").apply {
            putRegion("content", PdfViewerFragment.createPdfDocument(document.entity))
            putParam("name", document.name)
        })

    fun placeAction(place: EntityObject): ActionModel =
        EntityStore.Shared.inRealm {
            val action = nextAction()
            val screen = ScreenComponent("content")
            // A place with a parent is titled with the parent's name. For example, a room inside a
            // building shows the building's name.
            screen.put("name", (place.parent ?: place).getString("name"))
            action.screen = screen
            val indoor = ViewComponent()
            indoor.type = "indoor"
            val placeFilter = ContentFilter()
            placeFilter.where("entityType", "place")
            // The indoor view is filtered to this one place and starts there through startPlaceId.
            placeFilter.ids = mutableListOf(place.id)
            indoor.filter = placeFilter
            indoor.put("startPlaceId", place.id)
            screen.putRegion("content", indoor)
            action
        }

    fun pollAction(poll: EntityObject): ActionModel =
        nextWrap(ScreenComponent("content").apply {
            putRegion("content", PollVoteComponent.createInterceptionList(poll))
        })

    fun qrCodeAction(): ActionModel =
        viewAction(ViewComponent().apply { type = "qr_code" })

    fun facultyPickAction(): ActionModel =
        createActionPickModal(R.string.component_list_pick_faculty) {
            val educationFilter = ContentFilter()
            educationFilter.where("entityType", "education")
            filter = educationFilter
            sort = SortFactory.forField()
        }

    fun askQuestionAction(
        askQuestionComponent: BaseComponent,
        askCandidates: List<EntityObject>
    ): ActionModel {
        val title = askQuestionComponent.string(R.string.component_list_pick_addressee)
        val component = askQuestionComponent.component
        val target = askQuestionComponent.target
        // The three flags are true only when the target is an AskTargetGroup containing that type.
        // Any other target leaves all three false.
        val event = target is AskTargetGroup && target.contains("event")
        val user = target is AskTargetGroup && target.contains("user")
        val section = target is AskTargetGroup && target.contains("section")
        // A sort set on the component wins. Otherwise, events sort by start date, and users (when
        // event is false) sort by surName. With neither, there is no sort. For example, a group
        // with user and section and no component sort gives the surName sort plus FIELD_DATE
        // grouping.
        val sortSpec = component.sort
            ?: if (event) SortFactory.dateStartSort() else if (user) SortFactory.forField("surName") else null

        return PickerScreen.create(title, true, { picker ->
            picker.entities = askCandidates.toMutableList()
            picker.sort = sortSpec
            // Date grouping applies when the target includes events or sections, even if the sort
            // is by surname.
            if (event || section) {
                picker.putParam("typeOfGrouping", "FIELD_DATE")
            }
        }, true)
    }
    //endregion
}
