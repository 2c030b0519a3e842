package ui.profile

import app.component2.Component
import app.content.DiscussionsResponse
import app.navigation.ActionFactory
import app.response.UserInfoResponse
import app.topbar.TopBarComponent
import app.zalvero.IntentHelper
import app.zalvero.ThemeColors
import app.zalvero.api.ApiManager
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import com.google.gson.JsonObject
import io.reactivex.Single
import menu.ToolbarMenuItem
import model.Action
import model.ActionModel
import model.EntityObject
import model.ListItemModel
import notes.NoteEvent
import responses.DataResponse
import retrofit2.Response
import app.access.EntityResponse
import screen.layout.ScreenComponent
import theme.ThemeManager

/** The screen this component is shown on. */
val Component.screen: ScreenComponent
    get() = rootComponent

/** The screen's top bar; null on a screen without one. */
val ScreenComponent.toolbar: TopBarComponent?
    get() = topBar

/** Shows each item as a right-side icon of the bar; an item shown before is rebound, not added again. */
fun TopBarComponent.setMenuItems(items: List<ToolbarMenuItem>) {
    for (item in items) {
        addIcon(item.iconRes, item.onClick, item.title)
    }
}

fun ActionFactory.createSettingsScreen(): ActionModel = settingsAction()

fun ActionFactory.createEditProfileScreen(): ActionModel = editAction()

/** Opens the profile of the user with [id]. */
fun ActionFactory.createUserScreen(id: Int): ActionModel = entityAction(EntityObject.create(id, EntityObject.USER))

fun ActionFactory.createNextToChannelScreen(channel: EntityObject): ActionModel = channelEntityAction(channel)

/** Opens a screen titled [title] with the list that [list] describes. */
fun ActionFactory.createListScreen(list: ListItemModel, title: String): ActionModel = viewAction(list, title)

/** Opens the list of the signed-in user's meetings, titled [title]. */
fun ActionFactory.createCommonMeetingsScreen(title: String): ActionModel =
    entityScreenAction("list", title, EntityObject.MEETING)

/** Opens the signed-in user's own profile screen. */
fun ActionFactory.createAccountScreen(): ActionModel = profileScreenAction()

/** The signed-in user's meetings. */
fun ApiManager.loadMeetings(): Single<Response<DataResponse>> = meetingFetchList()

/** The feedback channel of the entity of [type] with [id]. */
fun ApiManager.loadFeedbackChannel(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    getChannelFeedback(type, id)

/** The discussions with the user [userId]; fails when the server refuses them. */
fun ApiManager.loadDiscussionForUser(userId: Int): Single<Response<DiscussionsResponse>> =
    getCompanionDiscussions(EntityObject.USER, userId)

/** The signed-in user's own data. */
fun ApiManager.loadProfile(): Single<Response<UserInfoResponse>> = getUserInfo()

val UserInfoResponse.data: UserInfoResponse.UserInfo
    get() = userInfo

/** Whether access is limited to verified users (a verified role is set up). */
fun AccessInteractor.isRestricted(): Boolean = isVerifiedRoleConfigured()

/** Whether the signed-in user holds the verified role. */
fun AccessInteractor.isVerified(): Boolean = isVerifiedAccount()

/** Whether the build is the project named [projectName]. */
fun IntentHelper.isAvailable(projectName: String): Boolean = isCurrentProject(projectName)

/** The theme colours, as `ThemeColors.Key.LOADER_COLOR`. */
val ThemeColors.Key: ThemeColorKeys
    get() = ThemeColorKeys

object ThemeColorKeys {
    val LOADER_COLOR = ThemeManager.ColorType.LOADER_COLOR
}

/** The parent entity the note belongs to. */
val NoteEvent.entityUid: Int
    get() = noteParentId

/** What happened to the note: the name of its event type, one of [NoteActions]. */
val NoteEvent.action: String
    get() = eventType.name

/** The note event types by name, as `NoteEventInfo.Action.CREATE`. */
val NoteEvent.Companion.Action: NoteActions
    get() = NoteActions

object NoteActions {
    val UPDATE = NoteEvent.EventType.UPDATE.name
    val CREATE = NoteEvent.EventType.CREATE.name
    val DELETE = NoteEvent.EventType.DELETE.name
}
