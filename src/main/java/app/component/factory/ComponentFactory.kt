/*
 * Turns a ListItemModel into a UI Component, mostly by matching its type string in one large when
 * and passing the model and an optional parent to the chosen class's constructor. create first
 * asks NavigationViewResolver for a factory and keeps the wrapped result only when it is a
 * BaseComponent; otherwise createComponent decides. Some branches also look at the parent's region
 * owner, the direct parent's class, a model param or flag, ScreenAccess connectivity or the
 * current project, and list items go to ListComponentFactory. EntityComponent items are resolved
 * in two steps: an EntityObject is found or built from params, then dispatched again.
 */
package app.component.factory

import about.AboutComponent
import act.ActComponent
import actscenes.ActScenesComponent
import app.access.AccessCheckComponent
import app.access.AccessSettingsComponent
import app.access.QrCodeItem
import app.access.QrScannerFragment
import app.access2.AccessComponent
import app.access3.CourseAccessSection
import app.access3.VideoAccessSection
import app.broadcast.BroadcastScreen
import app.broadcast2.BroadcastLiveComponent
import app.broadcast3.BroadcastList
import app.calendar2.CalendarComponent
import app.calendar4.MeetingListComponent
import app.calendar4.UserListPickerFragment
import app.zalvero.IntentHelper
import app.zalvero.ScreenAccess
import app.channel.ui.ChannelCreateComponent
import app.channel.ui.ChannelListComponent
import app.comments.CommentsComponent
import app.component2.BaseComponent
import app.component2.CatalogComponent
import app.component2.Component
import app.component2.EditorialSynopsisFragment
import app.component2.EventCodeComponent
import app.component2.FireAuthComponent
import app.component2.ImageComponent
import app.component2.MainSynopsisScreen
import app.component2.MenuImageComponent
import app.component2.MenuScreenComponent
import component.RegionComponent
import app.component2.NoteEditComponent
import app.component2.NoteViewComponent
import app.component2.PaymentComponent
import app.component2.SearchByHashtagComponent
import app.component2.SearchConspectsComponent
import app.component2.SendQuestionToExpertComponent
import app.component2.StaticComponent
import app.component2.SynopsisListFragment
import app.component2.SynopsisListScreen
import app.component2.SynopsisShowFragment
import app.component2.TimelineComponent
import app.component2.UnknownComponent
import app.component2.UserProfileComponent
import app.component2.VideoAssetComponent
import app.contest.ContestRegistrationFragment
import app.document.HelpDocumentProvider
import app.event.participants.EditableParticipantsFragment
import app.event.participants.ParticipantsListFragment
import app.event.tags.EventScreen
import landadex.LandaDexView
import favorite.FavoritesListViewModel
import app.feed.EducationListScreen
import app.feed.FormListFragment
import app.feed.NoteListScreen
import app.feed.QuestionListScreen
import app.feed.TicketListScreen
import app.fire.FireComponent
import app.fire.FireEventAcceptRejectComponent
import app.fire.FireEventChooseComponent
import app.fire.FireEventMarksAmountComponent
import app.form.FormComponent
import obrazo.ObraZoItem
import app.gallery.GalleryComponent
import gallery.GalleryListComponent
import app.instancelist.InputCodeComponent
import app.instancelist.InstanceComponent
import app.instancelist.InstanceListPage
import app.instancelist.SaasInstancesComponent
import app.instancelist.SaasMenuImageComponent
import app.list.MenuListComponent
import app.meeting.MeetingEditorScreen
import app.meeting3.MeetingScreen
import app.myschedule.MyScheduleList
import app.navigation.NavigationViewResolver
import app.pdf.PdfViewerFragment
import app.photo.slider.PhotoSliderComponent
import app.place.PlaceEntityComponent
import app.place.PlaceInformationSection
import app.place.ui.PlaceStructureFragment
import app.profile2.EditProfileScreen
import app.profile3.ProfileHeaderComponent
import program.ui.ProgramDetailView
import program.ui.ProgramPage
import app.push.PushWorkshopComponent
import app.slider.SliderComponent
import app.synopsis2.SynopsisEditItem
import app.topbar.TopBarComponent
import app.translation.tabs.ChannelChatComponent
import app.translation.tabs.TranslationComponent
import app.votes.PollVoteComponent
import app.votes.PollVoteFormComponent
import app.votes.PollsResultSliderComponent
import app.votes.QuizComponent
import app.webview.WebPageView
import ui.auth.AuthComponent
import biz.i20.campuzcore.ng.engine.component.createsynopsiscomponent.CreateSynopsisComponent
import carousel.CarouselComponent
import app.component.ParentComponent
import tortevan.ChannelWorkshopFragment
import contacts.ContactsComponent
import contests.ContestsComponent
import createnote.CreateNoteComponent
import currentevents.CurrentEventsComponent
import melberio.MelbeRioComponent
import entities.ApiEvent
import dossier.DossierComponent
import exhibit.ExhibitComponent
import app.slider.PagerComponent
import slide.ExhibitSlide
import filter.FilterComponent
import filterblock.FilterBlockComponent
import footer.FooterComponent
import footer.FooterWideBannerComponent
import generalquestions.GeneralQuestionsComponent
import group.GroupComponent
import guide.FireGuideComponent
import guide.GuideComponent
import guide.QuestionGuideComponent
import app.entity.card.IndoorComponent
import leaderboard.LeaderBoardComponent
import leaderboard.LeaderBoardList
import locality.LocalityComponent
import maps.MapComponent
import mediabox.FireMediaBoxListComponent
import model.EntityObject
import model.ListItemModel
import news.NewsView
import newsworkshop.NewsWorkshopComponent
import organization.OrganizationComponent
import picker.ChannelPickerComponent
import picker.ListPickerComponent
import pickaccess.PickAccessComponent
import placeevents.PlaceEventsSectionComponent
import placeevents.WatchAllComponent
import placeinfo.PlaceInfo
import playlist.PlaylistComponent
import pointcontacts.PointUserContactsListComponent
import pointshistory.PointsHistoryComponent
import pointuseradd.PointUserAddComponent
import polls.PollListComponent
import posters.PosterDetailScreen
import posters.PosterListScreen
import posterworkshop.PosterWorkshopComponent
import app.product.ProductComponent
import ui.auth.AuthComponent as ProjectAuthComponent
import pushmanager.PushManagerComponent
import qr.scan.QrScannerFragment as QrScannerComponent
import qr.scan.QrScannerFragment as QrUserSearchComponent
import question.QuestionComponent
import questionscreen.QuestionScreenComponent
import records.RecordEditPart
import records.RecordsComponent
import screen.layout.ScreenComponentBase
import search.ui.ExpandingSearchComponent
import search.ui.SearchBarComponent
import section.SectionComponent
import section.SectionInformationComponent
import sectionheader.SectionHeaderComponent
import settingsui.SettingsComponent
import sponsors.SponsorListComponent
import store.EntityStore
import app.component2.UnknownComponent as UnknownStubComponent
import ticket.TicketComponent
import timecounter.TimeCounterComponent
import translationfire.TranslationFireComponent
import translationinfo.TranslationInfoComponent
import ui.profile.UserEntityComponent
import usersearch.PointUserSearchComponent
import video.VideoSlide
import videoset.VideoSetListComponent
import votelist.VoteListComponent

/**
 * Implements ComponentProvider but narrows the return type to a non-null Component, so create here
 * never returns null.
 */
class ComponentFactory : ComponentProvider {

    /**
     * Never returns null, because every unmatched type falls through to UnknownComponent. Several
     * types share a class: static and text build StaticComponent, quiz and poll build
     * QuizComponent, list_discussion and list_channels build ChannelListComponent, user and
     * privateOffice build UserEntityComponent, and assetGallery and GALLERY_PHOTO_LIST_COMPONENT
     * build GalleryListComponent. QrScannerComponent and QrUserSearchComponent are both import
     * aliases of qr.scan.QrScannerFragment, so qrScanner and pointUserSearchByQr also build the
     * same class.
     */
    private fun createComponent(obj: ListItemModel, parent: Component?): Component {

        // Matching uses exact, case-sensitive string equality, so a type such as Form submissions
        // must match including its space. Branches that use parent!! need a non-null parent and
        // throw NullPointerException otherwise, while the rest pass a null parent on. favorite
        // casts parent to ComponentOwner, which fails for any other class and for null. exhibit
        // tests the direct parent for PagerComponent, whereas image and question test
        // RegionComponent.ownerOf(parent): question gives QuestionScreenComponent under a
        // ScreenComponentBase owner and QuestionComponent elsewhere.
        return when (obj.type) {
            "static" -> StaticComponent(obj, parent)
            "list" -> ListComponentFactory.create(obj, parent)
            "timeline" -> TimelineComponent(obj, parent)
            "news" -> NewsView(obj, parent)
            "about" -> AboutComponent(obj, parent)
            "catalog" -> CatalogComponent(obj, parent)
            "quiz" -> QuizComponent(obj, parent)
            "poll" -> QuizComponent(obj, parent)
            "image" -> when (RegionComponent.ownerOf(parent)) {
                is MenuScreenComponent -> {
                    // Only reached when the region owner is a MenuScreenComponent. A connected
                    // ScreenAccess picks SaasMenuImageComponent, the same class that the
                    // SAAS_MENU_IMAGE type builds directly; otherwise MenuImageComponent is used,
                    // which requires a non-null parent.
                    when {
                        ScreenAccess.isConnected() -> SaasMenuImageComponent(obj, parent)
                        else -> MenuImageComponent(obj, parent!!)
                    }
                }
                else -> {
                    // Any owner other than MenuScreenComponent gets the plain ImageComponent, and
                    // ScreenAccess is not consulted on this path.
                    ImageComponent(obj, parent)
                }
            }
            "form" -> FormComponent(obj, parent!!)
            "text" -> StaticComponent(obj, parent)
            "payment" -> PaymentComponent(obj, parent)
            "topbar" -> TopBarComponent(obj, parent)
            "searchBar" -> SearchBarComponent(obj, parent)
            "searchBar2" -> ExpandingSearchComponent(obj, parent)
            "conspects" -> SynopsisListScreen(obj, parent)
            "synopsis_show" -> SynopsisShowFragment(obj, parent!!)
            "main_conspects" -> MainSynopsisScreen(obj, parent)
            "editorial_synopsis_show" -> EditorialSynopsisFragment(obj, parent)
            "synopsis_edit" -> SynopsisEditItem(obj, parent!!)

            "accessList" -> AccessComponent(obj, parent)
            "accessVideo" -> VideoAccessSection(obj, parent)
            "accessCourse" -> CourseAccessSection(obj, parent)

            "pdf" -> PdfViewerFragment(obj, parent)

            "filterBlock" -> FilterBlockComponent(obj, parent)
            "group" -> GroupComponent(obj, parent)
            "section" -> SectionComponent(obj, parent)
            "SECTION_INFORMATION" -> SectionInformationComponent(obj, parent)
            "organization" -> OrganizationComponent(obj, parent)

            "place" -> {
                // The local PlaceInfo is used only to classify the entity by kind(); the component
                // itself still receives the original obj.
                val entityObject = obj.entity
                val placeInfo = PlaceInfo(entityObject)

                when {
                    // A LOCALITY place gets LocalityComponent, which takes a nullable parent.
                    // Every other kind goes to PlaceEntityComponent and therefore needs a non-null
                    // parent.
                    placeInfo.kind() == PlaceInfo.Kind.LOCALITY -> LocalityComponent(obj, parent)
                    else -> PlaceEntityComponent(obj, parent!!)
                }

            }
            "POSTER_LIST_COMPONENT" -> PosterListScreen(obj, parent)

            "record" -> RecordEditPart(obj, parent)
            "records" -> RecordsComponent(obj, parent)

            "footer" -> when {
                // Only the exact viewMode value wide_banner selects the banner footer; any other
                // value gives FooterComponent.
                obj.getParam("viewMode") == "wide_banner" -> FooterWideBannerComponent(obj, parent)
                else -> FooterComponent(obj, parent)
            }

            "VIDEO_ASSET_COMPONENT" -> VideoAssetComponent(obj, parent)
            "VIDEO_SET_LIST" -> VideoSetListComponent(obj, parent)

            "indoor" -> IndoorComponent(obj, parent)

            "channel" -> ParentComponent(obj, parent)
            "list_discussion",
            "list_channels" -> ChannelListComponent(obj, parent)
            "list_program" -> ProgramPage(obj, parent)
            "program" -> ProgramDetailView(obj, parent)
            "MEETING_LIST" -> MeetingListComponent(obj, parent)
            "meeting" -> MeetingScreen(obj, parent)
            "MEETING_CREATE" -> MeetingEditorScreen(obj, parent)

            "user" -> UserEntityComponent(obj, parent)

            "list_poll" -> PollListComponent(obj, parent)
            "ENTITY_VOTE_INTERCEPTION_LIST" -> PollVoteComponent(obj, parent)

            "generalQuestions" -> GeneralQuestionsComponent(obj, parent)
            "question" -> when (RegionComponent.ownerOf(parent)) {
                is ScreenComponentBase -> QuestionScreenComponent(obj, parent)
                else -> QuestionComponent(obj, parent)
            }

            "slider" -> SliderComponent(obj, parent)
            "carousel" -> CarouselComponent(obj, parent)
            "PHOTOS_SLIDER" -> PhotoSliderComponent(obj, parent)
            "assetGallery" -> GalleryListComponent(obj, parent!!)


            "web" -> WebPageView(obj, parent)

            // СОБЫТИЯ
            "event" -> EventScreen(obj, parent)
            "mySchedule" -> MyScheduleList(obj, parent!!)
            "PARTICIPANTS_LIST" -> ParticipantsListFragment(obj, parent!!)

            "timeCounter" -> TimeCounterComponent(obj, parent)

            "contest" -> ContestRegistrationFragment(obj, parent!!)
            "contests" -> ContestsComponent(obj, parent)

            "SECTION_HEADER" -> SectionHeaderComponent(obj, parent)

            "userProfile" -> UserProfileComponent(obj, parent)
            "settings" -> SettingsComponent(obj, parent)
            "privateOffice" -> UserEntityComponent(obj, parent)

            "privateOffice_EDIT" -> EditProfileScreen(obj, parent)
            "PROFILE_INFORMATION_SECTION" -> ProfileHeaderComponent(obj, parent)

            "help" -> HelpDocumentProvider(obj, parent!!)

            "TICKET_LIST" -> TicketListScreen(obj, parent)
            "ticket" -> TicketComponent(obj, parent)

            "Form submissions" -> FormListFragment(obj, parent!!)

            "voteResult" -> PollsResultSliderComponent(obj, parent)
            "vote" -> PollVoteFormComponent(obj, parent)

            "favorite" -> FavoritesListViewModel(obj, parent as app.component2.ComponentOwner)

            "REQUIRED_INPUT_CODE" -> EventCodeComponent(obj, parent)

            "access_check" -> AccessCheckComponent(obj, parent)
            "access_check_by_qr" -> QrScannerFragment(obj, parent!!)
            "access_settings" -> AccessSettingsComponent(obj, parent)

            "PICK_ACCESS_COMPONENT" -> PickAccessComponent(obj, parent)

            "SAAS_MENU_LIST" -> SaasInstancesComponent(obj, parent)
            "INPUT_CODE" -> InputCodeComponent(obj, parent)
            "INSTANCE" -> InstanceComponent(obj, parent)

            "ACT_COMPONENT" -> ActComponent(obj, parent)
            "ACT_SCENES" -> ActScenesComponent(obj, parent)

            "fire" -> FireComponent(obj, parent)
            "fireguide" -> FireGuideComponent(obj, parent)
            "questionguide" -> QuestionGuideComponent(obj, parent)
            "guide" -> GuideComponent(obj, parent)


            "map" -> MapComponent(obj, parent)

            "date_changer" -> MelbeRioComponent(obj, parent)

            "PLACE_STRUCTURE" -> PlaceStructureFragment(obj, parent)
            "PLACE_INFORMATION" -> PlaceInformationSection(obj, parent!!)

            "broadcast_item" -> TranslationComponent(obj, parent)

            "TRANSLATION_CHAT" -> ChannelChatComponent(obj, parent)
            "TRANSLATION_FIRE" -> TranslationFireComponent(obj, parent)
            "TRANSLATION_INFO" -> TranslationInfoComponent(obj, parent)

            "USER_LIST_PICK_AUTHORIZED" -> UserListPickerFragment(obj, parent)
            "list_picker" -> ListPickerComponent(obj, parent)
            "list_user" -> SynopsisListFragment(obj, parent!!)

            "CHANNEL_PICKER" -> ChannelPickerComponent(obj, parent)
            "CHANNEL_CREATE" -> ChannelCreateComponent(obj, parent)
            "CHANNEL_WORKSHOP_COMPONENT" -> ChannelWorkshopFragment(obj, parent!!)

            "fire_event_marks_amount" -> FireEventMarksAmountComponent(obj, parent)
            "fire_event_accept_reject" -> FireEventAcceptRejectComponent(obj, parent)
            "fire_next_event_choose" -> FireEventChooseComponent(obj, parent)

            "GALLERY_PHOTO_LIST_COMPONENT" -> GalleryListComponent(obj, parent!!)

            "sponsor_list" -> SponsorListComponent(obj, parent)

            "comments" -> CommentsComponent(obj, parent)

            "list_vote" -> VoteListComponent(obj, parent)

            "NEWS_WORKSHOP" -> NewsWorkshopComponent(obj, parent)
            "POSTER_WORKSHOP" -> PosterWorkshopComponent(obj, parent)
            "playlist" -> PlaylistComponent(obj, parent)

            "\u043f\u043e\u043a\u0430_\u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e" -> UnknownStubComponent(obj, parent)

            "pointUserSearch" -> PointUserSearchComponent(obj, parent)
            "POINTS_HISTORY" -> PointsHistoryComponent(obj, parent)
            "pointUserAdd" -> PointUserAddComponent(obj, parent)
            "pointUserContactsList" -> PointUserContactsListComponent(obj, parent)
            "qrScanner" -> QrScannerComponent(obj, parent)
            "EVENT_WORKSHOP" -> LandaDexView(obj, parent)
            "BROADCAST_COMPONENT" -> BroadcastScreen(obj, parent!!)
            "broadcastLive" -> BroadcastLiveComponent(obj, parent!!)
            "broadcastList" -> BroadcastList(obj, parent)
            "LEADER_LIST" -> LeaderBoardComponent(obj, parent!!)
            "PUSH_WORKSHOP" -> PushWorkshopComponent(obj, parent)
            "WATCH_ALL_COMPONENT" -> WatchAllComponent(obj, parent)
            "PLACE_EVENTS_SECTION_COMPONENT" -> PlaceEventsSectionComponent(obj, parent)
            "pushManager" -> PushManagerComponent(obj, parent)
            "auth" -> {
                // Auth picks its class in order, and the project checks come first, so bmLogin is
                // read only when the current project matches neither identifier.
                // ProjectAuthComponent is an import alias of the same ui.auth.AuthComponent used
                // in the last branch. As a result, both project branches and a false bmLogin build
                // the same class, and only a true bmLogin yields FireAuthComponent.
                when {
                    // Both project checks call the same constructor with parent!!, so on these
                    // projects a null parent throws even though the else path could accept one
                    // through FireAuthComponent.
                    IntentHelper.isCurrentProject("sinergy") -> ProjectAuthComponent(obj, parent!!)
                    IntentHelper.isCurrentProject("football") -> ProjectAuthComponent(obj, parent!!)
                    else -> {
                        // bmLogin is read through flag with false passed as the second argument.
                        // FireAuthComponent accepts a nullable parent, while AuthComponent in the
                        // other branch needs a non-null one.
                        if (obj.flag("bmLogin", false)) {
                            FireAuthComponent(obj, parent)
                        } else {
                            AuthComponent(obj, parent!!)
                        }
                    }
                }

            }
            "rating" -> LeaderBoardList(obj, parent!!)

            "fireMediaBoxList" -> FireMediaBoxListComponent(obj, parent)

            "EntityComponent" -> createEntityComponent(obj, parent)
            "search_conspects" -> SearchConspectsComponent(obj, parent)
            "list_education" -> EducationListScreen(obj, parent)
            "CURRENT_EVENTS" -> CurrentEventsComponent(obj, parent)
            "instance_list" -> InstanceListPage(obj, parent)
            "exhibit" -> if (parent is PagerComponent) ExhibitSlide(obj, parent) else ExhibitComponent(obj, parent)
            "filter" -> FilterComponent(obj, parent)
            "pointUserSearchByQr" -> QrUserSearchComponent(obj, parent)
            "list_menu" -> MenuListComponent(obj, parent)
            "list_note" -> NoteListScreen(obj, parent)
            "fire_conspect" -> CreateSynopsisComponent(obj, parent)
            "poster" -> PosterDetailScreen(obj, parent)
            "sendQuestion" -> SendQuestionToExpertComponent(obj, parent)
            "contacts" -> ContactsComponent(obj, parent)
            "product" -> ProductComponent(obj, parent)
            "gallery" -> GalleryComponent(obj, parent)
            "calendar" -> CalendarComponent(obj, parent)
            "video" -> VideoSlide(obj, parent)
            "SAAS_MENU_IMAGE" -> SaasMenuImageComponent(obj, parent)
            "list_question" -> QuestionListScreen(obj, parent)
            "qr_code" -> QrCodeItem(obj, parent)
            "search_by_hashtags" -> SearchByHashtagComponent(obj, parent)
            "full_screen_banner" -> ObraZoItem.create(obj, parent!!)
            "noteEdit" -> NoteEditComponent(obj, parent)
            "noteView" -> NoteViewComponent(obj, parent)
            "CREATE_NOTE" -> CreateNoteComponent(obj, parent)
            "dossier" -> DossierComponent(obj, parent)

            else -> {
                // This is the catch-all for any type no branch names, so unrecognised or
                // misspelled types still yield a component instead of an exception. The
                // escaped-string branch above reaches this same class through the
                // UnknownStubComponent alias.
                UnknownComponent(obj, parent)
            }
        }
    }

    /**
     * Handles the EntityComponent type, where the item identifies an entity only through its
     * identifier and entityType params. The entity is resolved first, then wrapped in a new
     * ListItemModel and sent back through createComponent with the same parent. The second pass is
     * decided by whatever type that new ListItemModel reports for the resolved entity.
     */
    private fun createEntityComponent(obj: ListItemModel, parent: Component?): Component {
        val trueModel = createEntityObject(obj)
        return createComponent(ListItemModel(trueModel), parent)
    }

    /**
     * Looks the entity up in the EntityStore cache by entityType and identifier. On a miss, it
     * builds an ApiEvent carrying just those two values, so the caller always receives a non-null
     * EntityObject. The code copies no other field of the item into the new record.
     */
    private fun createEntityObject(obj: ListItemModel): EntityObject {
        val id = obj.getIntParam("identifier")
        // entityType may be null, and both the cache lookup and the stub receive it unchanged.
        val type: String? = obj.getParam("entityType")

        // This is a var because the cache-miss branch replaces it with a wrapper around the new
        // ApiEvent.
        var entityObject = EntityStore.cache().findEntity(type, id)

        if (entityObject == null) {
            // not cached yet: create a stub record with the requested id and type
            val apiEvent = EntityStore.withRealm {
                // The ApiEvent is created with the handle that withRealm passes into the block and
                // filled there. The block's last expression, event, becomes apiEvent.
                val event = ApiEvent.create(it)
                event.identifier = id
                event.entityType = type
                event
            }
            // Wrapping the new ApiEvent in EntityObject gives the same type a cache hit returns,
            // so createEntityComponent handles both cases alike.
            entityObject = EntityObject(apiEvent)
        }

        return entityObject
    }

    /**
     * Entry point for ComponentProvider callers. A factory from NavigationViewResolver takes
     * priority, but its result is kept only if wrap returns a BaseComponent. A missing factory, a
     * null wrap result or a non-BaseComponent result all fall back to createComponent.
     */
    override fun create(obj: ListItemModel, parent: Component?): Component {
        // Because as? binds tighter than ?:, the cast applies to the wrapped result before the
        // fallback is considered.
        return NavigationViewResolver.resolveFactory(obj)?.wrap(parent) as? BaseComponent ?: createComponent(obj, parent)
    }
}
