/*
 * Builds the top-level ScreenComponent that a ScreenActivity shows for a ScreenModel. create tries
 * a factory from NavigationViewResolver first and falls back to createByType, which switches on
 * the model's type string. Most branches either construct a dedicated screen class or go through
 * ScreenComponent.createFromComponent or ScreenComponent.create, with content or
 * content_fullscreen as the first argument. hamburger_menu builds a menu screen whose class
 * depends on ScreenAccess connectivity, and unlisted types get the default content form built from
 * the model.
 */
package app.component.factory

import app.access.AccessSettingsScreen
import app.broadcast2.BroadcastLiveScreen
import app.calendar4.MeetingListScreen
import app.calendar4.UserListComponent
import app.zalvero.ScreenAccess
import app.channel.ui.ChannelCreateScreen
import app.comments.CommentsScreen
import app.component2.MenuScreenComponent
import app.instancelist.InstanceListModule
import app.instancelist.SaasMenuComponent
import app.meeting.MeetingCreateScreen
import app.navigation.NavigationViewResolver
import app.profile2.PrivateOfficeEditScreen
import app.votes.VoteScreenInit
import app.webview.WebScreenComponent
import ui.auth.AuthComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import channel.ChannelScreen
import core.R
import featurescreens.CurrentEventsScreen
import featurescreens.FireNextEventChooseScreen
import featurescreens.FireScreen
import featurescreens.QuestionScreen
import maps.MapScreen
import mediabox.FireMediaBoxListScreen
import model.ScreenModel
import notes.NoteComponent
import organization.OrganizationScreen
import photosslider.PhotosSliderScreen
import playlist.PlaylistScreen
import pointcontacts.PointUserContactsListScreen
import pointuseradd.PointUserAddScreen
import qr.scan.QrSearchScreen
import screen.layout.ScreenComponent
import settingsui.SettingsScreen
import usersearch.PointUserSearchScreen

object ScreenComponentFactory {

    /**
     * Picks the Saas menu screen when ScreenAccess reports a connection and MenuScreenComponent
     * otherwise. These are the two owner classes that ListComponentFactory checks before rendering
     * lists as EntityListComponent.
     */
    private fun createScreenComponent(obj: ScreenModel, activity: ScreenActivity): ScreenComponent {
        return if (ScreenAccess.isConnected()) {
            SaasMenuComponent(obj, activity)
        } else {
            MenuScreenComponent(obj, activity)
        }
    }

    fun createByType(obj: ScreenModel, screen: ScreenActivity): ScreenComponent {
        // quiz, place, contest, contests, non-current-events list and the else branch all make the
        // identical createFromComponent call with content and the model, so those explicit
        // branches give the same result as the fallback.
        return when (obj.type) {
            "quiz" -> ScreenComponent.createFromComponent(
                "content",
                obj,
                screen
            )

            "hamburger_menu" -> {
                // The return leaves createByType directly with the menu screen; the result equals
                // what the branch value would produce.
                return createScreenComponent(obj, screen)
            }

            "qrScanner" -> {
                // ScreenComponent.create receives obj.type rather than the model, unlike
                // createFromComponent. qrScanner, filter, access_check_by_qr, REQUIRED_INPUT_CODE
                // and INPUT_CODE use this form.
                ScreenComponent.create(
                    "content_fullscreen",
                    obj.type,
                    screen
                )
            }

            "filter" -> {
                // filter is the only create call here that uses content instead of
                // content_fullscreen.
                ScreenComponent.create(
                    "content",
                    obj.type,
                    screen
                )
            }

            "news" ->
                ScreenComponent.createFromComponent("content", obj.also {
                    // also hands back the same model instance, so the name param is set on the
                    // caller's ScreenModel itself, to the news_title string resource, before it is
                    // passed on.
                    it.setParam(
                        "name",
                        screen.resources.getString(
                            R.string.news_title)
                    )
                }, screen)

            "event" ->
                ScreenComponent.createFromComponent(
                    "content_fullscreen", obj, screen
                )

            "place" ->
                ScreenComponent.createFromComponent(
                    "content", obj, screen
                )

            "list" -> {
                // Only lists flagged isCurrentEvents get their own screen class; other lists use
                // the default content form.
                if (obj.flag("isCurrentEvents")) {
                    CurrentEventsScreen(obj, screen)
                } else {
                    ScreenComponent.createFromComponent(
                        "content", obj, screen
                    )
                }
            }
            "meeting" ->
                ScreenComponent.createFromComponent(
                    "content_fullscreen", obj, screen
                )

            "auth" -> {
                // The model is not passed here, so the screen content comes entirely from
                // AuthComponent.createScreen and the activity.
                ScreenComponent(AuthComponent.createScreen(screen), screen)
            }

            "note" ->
                NoteComponent(obj, screen)

            "channel" ->
                ChannelScreen(obj, screen)

            "map" ->
                MapScreen(obj, screen)

            "MEETING_CREATE" ->
                MeetingCreateScreen(obj, screen)

            "MEETING_LIST" ->
                MeetingListScreen(obj, screen)

            "fire" ->
                FireScreen(obj, screen)

            "fire_next_event_choose" ->
                FireNextEventChooseScreen(obj, screen)

            "vote" ->
                VoteScreenInit(obj, screen)

            "broadcastLive" ->
                BroadcastLiveScreen(obj, screen)

            "screen" ->
                ScreenComponent(obj, screen)

            "web" ->
                WebScreenComponent(obj, screen)

            "instance_list" ->
                InstanceListModule(obj, screen)

            "CHANNEL_CREATE" ->
                ChannelCreateScreen(obj, screen)

            "privateOffice_EDIT" ->
                PrivateOfficeEditScreen(obj, screen)

            "USER_LIST_PICK_AUTHORIZED" ->
                UserListComponent(obj, screen)

            "access_settings" -> {
                AccessSettingsScreen(obj, screen)
            }

            "pointUserAdd" ->
                PointUserAddScreen(obj, screen)

            "pointUserContactsList" ->
                PointUserContactsListScreen(obj, screen)

            "pointUserSearch" -> {
                PointUserSearchScreen(obj, screen)
            }

            "pointUserSearchByQr" -> {
                QrSearchScreen(obj, screen)
            }

            "settings" -> {
                SettingsScreen(obj, screen)
            }

            "program" -> {
                // program, event and meeting all use the content_fullscreen form of
                // createFromComponent with the whole model.
                ScreenComponent.createFromComponent(
                    "content_fullscreen", obj, screen
                )
            }

            "organization" -> {
                OrganizationScreen(obj, screen)
            }

            "access_check_by_qr" -> {
                ScreenComponent.create(
                    "content_fullscreen",
                    obj.type,
                    screen
                )
            }

            "REQUIRED_INPUT_CODE" -> {
                ScreenComponent.create(
                    "content_fullscreen",
                    obj.type,
                    screen
                )
            }

            "INPUT_CODE" -> {
                ScreenComponent.create(
                    "content_fullscreen",
                    obj.type,
                    screen
                )
            }

            "contest" ->
                ScreenComponent.createFromComponent(
                    "content", obj, screen
                )

            "contests" -> ScreenComponent.createFromComponent(
                "content", obj, screen
            )
            "comments" -> CommentsScreen(obj, screen)

            "question" -> QuestionScreen(obj, screen)

            "playlist" -> {
                PlaylistScreen(obj, screen)
            }

            "PHOTOS_SLIDER" -> {
                PhotosSliderScreen(obj, screen)
            }

            "fireMediaBoxList" -> {
                FireMediaBoxListScreen(obj, screen)
            }

            else ->
                ScreenComponent.createFromComponent("content", obj, screen)
        }
    }

    /**
     * A resolved factory wins when it exists and createItem returns non-null; otherwise
     * createByType decides from obj.type. Unlike ComponentFactory.create, the resolved result is
     * used without a cast.
     */
    fun create(obj: ScreenModel, screenActivity: ScreenActivity): ScreenComponent {
        return NavigationViewResolver.resolveFactory(obj)?.createItem(obj, screenActivity)
            ?: createByType(obj, screenActivity)
    }
}
