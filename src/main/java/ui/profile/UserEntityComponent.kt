/*
 * Shows a user's profile and its actions. It treats the page as the viewer's own when the entity
 * id is 0 or matches the stored current user. It builds a `User` from either the store or the
 * entity, inflates the layout with the info, social-links and options parts, then binds. It then
 * reloads the profile from the network and binds again. The mutable `user` field is the shared
 * state: note events, activity results and loads replace it and rebind. `createView` must run
 * before any bind, because `binding` and `avatarsView` are lateinit.
 */
package ui.profile

import actions.execute
import app.navigation.ActionFactory
import alerts.AlertManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import biz.i20.campuzcore.R
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import biz.i20.campuzcore.ng.engine.component.screen.note.NoteEventInfo
import campuzapi.ZalveroApiManager
import app.entity.EntityComponent
import config.AppConfig
import databinding.ComponentProfileNewBinding
import rx.bindTo
import network.throwErrorsIfExists
import events.EventObject
import extensions.inflater
import network.mapErrorsToNetworkException
import favorite.FavoriteHelper
import host.ComponentHost
import infopart.InfoPartParams
import interaction.EntityInteraction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import items.ItemsLoader
import meetings.MeetingsInteractor
import menu.ToolbarMenuItem
import messages.MessageActions
import messages.MessageInteractor
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import ng.ZalveroNgWrapper
import entity.options.OptionsPartView
import responses.DataResponse
import settings.AppSettings
import sociallinks.SocialLinksCardsPart
import store.UserStore
import app.zalvero.ThemeColors
import timber.log.Timber
import users.User
import util.CampuzViewUtil
import util.ColorUtil
import app.zalvero.IntentHelper
import views.dpToPx
import views.setTextOrHide
import views.setVisible

class UserEntityComponent(obj: ComponentModel<*, *>, host: ComponentHost?) : EntityComponent(obj, host) {


    private lateinit var binding: ComponentProfileNewBinding

    private var profileHeader: ProfileHeader? = null

    private lateinit var avatarsView: AvatarsView
    private var pagerAdapter: ProfilePagerAdapter? = null


    private val userStore = UserStore.current()

    private val api = ZalveroApiManager.current()


    companion object {

        fun createPrivateOffice(user: EntityObject) = ListItemModel().apply {
            setType("privateOffice")
            setEntity(user)
        }

        // Adds the options-part height only when it has visible options, the social-links height
        // only when that part is visible, and always a further 32dp. With neither part visible, a
        // height of 500 returns 500 + dpToPx(32).
        fun computeBottomOffset(userEntityComponent: UserEntityComponent, height: Int): Int {

            val res = userEntityComponent.getCurrentActivity().resources
            var j = 0
            if (userEntityComponent.hasOptionsPart()) {
                j += res.getDimensionPixelSize(R.dimen.options_part_height)
            }
            if (userEntityComponent.hasSocialLinksPart()) {
                j += res.getDimensionPixelSize(R.dimen.social_links_cards_part)
            }
            j += dpToPx(32)

            return height + j
        }
    }

    private fun createOptionsPart(): OptionsPartView? {
        // The options part is created unless the "hideActionButton" flag is on.
        if (!AppSettings.isFlagEnabled("hideActionButton")) {
            return entityOptionsPart()
        }

        return null
    }

    private fun createSocialLinksPart(): SocialLinksCardsPart? {
        // The social-links part exists only if at least one configured profile part has type
        // "socialLinks". With an empty configuration it stays null.
        val configuration = AppConfig.current().profileParts()
        var needToCreate = false
        for (item in configuration) {
            if (item.type == "socialLinks") {
                needToCreate = true
                break
            }
        }

        if (needToCreate) {
            return SocialLinksCardsPart.create(getCurrentActivity())
        }

        return null
    }

    /**
     * Property initializers run in declaration order, so this is computed before `user` below,
     * which reads it through `createUser`.
     */
    private val isOwnProfile = checkIsOwnProfile()

    private fun createUser(): User {
        // For the own profile the store's current user wins over the passed entity. If the chosen
        // object is null, the result wraps an empty `EntityObject`.
        val c = if (isOwnProfile) userStore.currentUser() else entity
        updateEntity(c)
        val e = c?.let { User(c) }
        return e ?: User(EntityObject())
    }



    var user = createUser()
    private val favoriteHelper = FavoriteHelper(this, user.entity)


    private val socialLinksPart = createSocialLinksPart()
    private val ownOptionsPart = createOptionsPart()




    private fun setupMenu(f: User) {
        // Only the viewer's own profile gets the edit and settings toolbar items. For other users
        // the toolbar menu is left unchanged.
        if (f.isMe) {
            val menu = arrayOf(
                    ToolbarMenuItem(iconRes = R.drawable.ic_edit, title = getString(R.string.edit), onClick = {
                        openEdit()
                    }),
                    ToolbarMenuItem(iconRes = R.drawable.ic_zalvero_settings, title = getString(R.string.settings), onClick = {
                        val action = ActionFactory.createSettingsScreen()
                        action.execute()
                    })
            )

            val items = menu.toList()
            screen.toolbar?.setMenuItems(items)

        }
    }



    /**
     * An entity id of 0 counts as the own profile. Id 42 returns true only if a current user
     * exists with id 42. With no current user it returns false.
     */
    private fun checkIsOwnProfile(): Boolean {
        val pagedId = entity.id
        return if (pagedId != 0) {
            val user = userStore.currentUser()
            user != null && user.id == pagedId
        } else {
            true
        }
    }

    private fun onNoteEvent(event: NoteEventInfo) {
        // Events for other entities are ignored. Only note creation or deletion triggers a refresh
        // and a user rebuild.
        if (event.entityUid == user.entity.uid) {
            when (event.action) {
                NoteEventInfo.Action.CREATE, NoteEventInfo.Action.DELETE -> {
                    refreshContent()
                    reloadUser()
                }
            }
        }
    }

    private fun reloadUser() {
        user = createUser()
        bindToUser(user)
    }



    /**
     * Safe to call repeatedly: it rebinds every part, replaces the header and recreates the pager
     * adapter each time.
     */
    private fun bindToUser(f: User) {
        socialLinksPart?.setUser(f)
        socialLinksPart?.refresh()

        setupMenu(f)
        
        entityOptionsPart().bindEntity(f.entity)


        avatarsView.bind(f)

        val company = f.company
        val profession = f.profession

        binding.company.setTextOrHide(company)
        binding.profession.setTextOrHide(profession)

        // The previous header's opened state carries over into the new one. On the first bind
        // there is no header, so it starts closed.
        val oldOpenState = profileHeader?.isOpened() ?: false
        profileHeader = ProfileHeader(binding, this, oldOpenState)


        binding.name.text = f.name
        bindBadges()


        binding.tabs.setupWithViewPager(binding.pager)
        val adapter = ProfilePagerAdapter.create(f, getCurrentActivity(), getCurrentActivity().supportFragmentManager)
        pagerAdapter = adapter
        binding.pager.adapter = adapter

        // Tabs are hidden when the adapter has one page or none.
        val tabsVisible = adapter.count > 1
        binding.tabs.setVisible(tabsVisible)
    }


    private fun bindBadges() {
        CampuzViewUtil.showBadges(binding.badges, user, dpToPx(18))
    }



    fun openEdit() {
        val action = ActionFactory.createEditProfileScreen()
        action.execute()
    }



    fun openMeetings() {
        // The progress bar is hidden in `doFinally`, so it goes away on both success and error.
        CampuzViewUtil.showProgressBar(binding.root)

        val disposable = api.loadMeetings()
            .mapErrorsToNetworkException()
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::parseMeetings)

            .doFinally { hideProgress() }

            .subscribe(this::onMeetingsLoaded, this::onMeetingsError)

        // The subscription is bound under the "meetings" key.
        disposable.bindTo("meetings", this)

    }




    private fun parseMeetings(response: DataResponse): List<EntityObject> {
        val documents = ZalveroNgWrapper.current().parseEntitiesOutside(response.data, "meeting")

        val models = ArrayList<EntityObject>()
        // Each parsed document is wrapped in its own `EntityObject`, keeping the order returned by
        // the parser.
        for (document in documents) {
            val meeting = EntityObject(document)
            models.add(meeting)
        }
        return models
    }

    private fun hideProgress() {
        CampuzViewUtil.hideProgressBar(binding.root)
    }

    private fun onMeetingsLoaded(meetings: List<EntityObject>) {
        val userId = user.id

        // a meeting with this user already exists: show the list, otherwise offer to create one
        val iHaveMeetingsWithThisUser = meetings.any { m -> m.participants.any { it.id == userId } }

        if (iHaveMeetingsWithThisUser) {
            MeetingsInteractor.goToMeetingList(this, userId)
        } else {
            MeetingsInteractor.goToCreateMeeting(this, userId)
        }
    }

    private fun onMeetingsError(e: Throwable) {
        Timber.e(e)
        AlertManager.error(e)
    }

    fun openMyTickets() {
        val title = getString(R.string.my_tickets)
        val key = ListItemModel.create("TICKET_LIST")
        val action = ActionFactory.createListScreen(key, title)
        action.execute()
    }



    fun openUserScreen() {
        val id = user.id

        val action = ActionFactory.createUserScreen(id)
        action.execute()
    }


    fun hasOptionsPart(): Boolean {
        return ownOptionsPart?.hasVisibleOptions() ?: false
    }

    fun hasSocialLinksPart(): Boolean {
        return socialLinksPart?.isVisible() ?: false
    }


    fun openMessageActions() {
        MessageActions.open(getCurrentActivity(), this, user.entity)
    }

    fun openFeedbackChannel() {
        // This whole-screen overlay is separate from the in-layout progress bar used by
        // `openMeetings`.
        CampuzViewUtil.showProgressBarAboveWholeScreen()

        val disposable = ZalveroApiManager.current()
                .loadFeedbackChannel("user", user.id)
                .throwErrorsIfExists()
                .map { ZalveroNgWrapper.current().parseEntityOutside("channel", it.data).let(::EntityObject) }
                .observeOn(AndroidSchedulers.mainThread())

                .doFinally { CampuzViewUtil.hideProgressBarAboveWholeScreen() }

                .subscribe(this::openChannel, this::error)
        addDisposable(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, tag: String?) {
        super.onActivityResult(requestCode, resultCode, data, tag)

        // Any activity result on the own profile rebuilds the user from the store. Other profiles
        // ignore results here.
        if (user.isMe) {
            reloadUser()
        }
    }

    private fun openChannel(channel: EntityObject) {
        val route = ActionFactory.createNextToChannelScreen(channel)
        route.execute()
    }

    fun openCommonMeetings() {
        val route = ActionFactory.createCommonMeetingsScreen(getString(R.string.common_meetings))
        route.execute()
    }

    fun startEntityInteraction() {
        val loader = binding.root
        // The loader uses the theme's loader color at 25% alpha. The callback passed to
        // `EntityInteraction.start` hides it.
        CampuzViewUtil.showProgressBar(loader, ColorUtil.withAlpha(ThemeColors.Key.LOADER_COLOR, 0.25f))

        val disposable = EntityInteraction.start(this, user.entity) {
            CampuzViewUtil.hideProgressBar(binding.root)
        }

        addDisposable(disposable)
    }

    fun openAccountScreen() {
        val action = ActionFactory.createAccountScreen()
        action.execute()
    }

    override fun onEvent(eventObject: EventObject) {
        super.onEvent(eventObject)

        // The payload of a "notesIsUpdated" event must be a `NoteEventInfo`, or the cast throws.
        if (eventObject.name == "notesIsUpdated") {
            onNoteEvent(eventObject.data as NoteEventInfo)
        }

        // Every event, note-related or not, is forwarded to the favorite helper and to the current
        // pager adapter, if any.
        favoriteHelper.onEvent(eventObject)
        pagerAdapter?.onEvent(eventObject)
    }

    fun showUserActions() {
        UserActionsDialog(this).show()
    }

    fun onUserVerified() {
        // Menu and badges are rebuilt from the current `user` so the verified state shows without
        // a full rebind.
        setupMenu(user)
        showMessage(R.string.component_user_entity_user_successfully_verified)
        bindBadges()
    }

    fun openChat() {
        val messageInteractor = MessageInteractor.current()
        val access = AccessInteractor.current()

        // The discussion check applies only when "fmsh" is available and access is restricted for
        // a viewer who is not verified. In every other case the chat opens at once.
        val needsDiscussionCheck = IntentHelper.isAvailable("fmsh") && access.isRestricted() && !access.isVerified()

        if (needsDiscussionCheck) {
            CampuzViewUtil.showProgressBarAboveWholeScreen()
            val disposable = api.loadDiscussionForUser(user.id)
                .mapErrorsToNetworkException()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { CampuzViewUtil.hideProgressBarAboveWholeScreen() }

                .subscribe({
                    messageInteractor.goToChat(getCurrentActivity(), user)
                }, {
                    AlertManager.error(R.string.component_chat_only_verified_users_can_write_first)
                })
            disposable.bindTo(this)
        } else {
            messageInteractor.goToChat(getCurrentActivity(), user)
        }

    }



    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(ctx.inflater, R.layout.component_profile_new, parent, false)

        avatarsView = AvatarsView(getCurrentActivity(), binding.avatarOld, binding.avatar)

        // Gives the layout's bindings a reference to this component.
        binding.setComponent(this)


        binding.let {

            // Parts are added in a fixed order: info first, then social links, then options. Null
            // parts are skipped.
            it.container.addView(infoPart().createView(ctx, it.container, InfoPartParams()).view)

            val socialLinks = socialLinksPart
            if (socialLinks != null) {
                val socialLinksView = socialLinks.createView(ctx, it.container)
                it.container.addView(socialLinksView.view)
            }

            val opt = ownOptionsPart
            if (opt != null) {
                val optView = opt.createView(ctx, it.container)
                it.container.addView(optView.view)
            }
        }

        favoriteHelper.bind(binding.favoriteBtn)



        return binding.root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        // The user is rebuilt here so that store changes since construction are picked up. The
        // first bind shows cached data and `loadUser` then refreshes it.
        user = createUser()
        bindToUser(user)
        loadUser()
        favoriteHelper.load()
    }


    private fun loadUser() {
        // For the own profile, the response is written into the store and the user is read back
        // from it. Other profiles take only the first emission of `ProfileLoader`.
        val userInfoLoader = if (user.isMe) {
            api.loadProfile()
                .mapErrorsToNetworkException()
                .doOnSuccess { userStore.updateCurrentUser(it.data) }
                .map { userStore.currentUser() }
        } else {
            ProfileLoader.current().load(user.entity)
                .firstOrError()
        }

        // Loyalty items load only when the feature is on. Otherwise an empty list lets the zip
        // complete immediately.
        val loyaltyLoader = if (LoyaltyFeature.isEnabled()) {
            ItemsLoader.current().load("loyalty")
        } else {
            Single.just(listOf())
        }

        // The zip waits for both sources but keeps only the user result. A failure in either one
        // fails the whole load and goes to `error`.
        val disposable = Single.zip(userInfoLoader, loyaltyLoader, { t1, _ -> t1 })

                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { user = User(it) }

                .subscribe({ bindToUser(user) }, this::error)
        addDisposable(disposable)
    }

}
