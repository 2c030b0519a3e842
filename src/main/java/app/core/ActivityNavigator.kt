/*
 * Keeps a list of live activities and routes the app between the launch, auth, required-profile
 * and main screens. startNavigation subscribes to user status changes and then shows the first
 * screen. Each later status change flows through onStatusChanged to routeOnStart, which picks
 * either the auth screen or showInitialScreen. showInitialScreen then picks the required-profile
 * screen or the main screen. Event dispatch, screen diffs and component lookups go through the
 * sessions in SessionStats, while finishAll and the fallback current activity use the registered
 * list, which callers must keep current with registerActivity and unregisterActivity.
 */
package app.core

import android.app.Activity
import android.content.Context
import event.ViewEvent
import app.zalvero.MenuLoader
import app.zalvero.ScreenAccess
import state.ComponentState as ComponentContext
import state.HolderConfig as MenuType
import app.data.EntityFactory
import app.diff.ComponentDiffer
import app.diff.DiffResult
import model.ScreenComponent
import app.entity.ScreenRequest
import app.events.showFromActivity
import screen.launch.BackButtonScreenLauncher
import screen.launch.BackButtonScreenOpener
import screen.launch.NoBackButtonScreenLauncher
import screen.launch.NoBackButtonScreenOpener
import screen.launch.ScreenLauncher
import app.messages.MessageDispatcher
import app.navigation.ActionFactory
import app.navigation.FeedActions
import app.profile2.EditMode
import screen.layout.ScreenComponent as DcScreenComponent
import app.session.SessionStats
import biz.i20.campuzcore.ui.activity.LaunchScreenActivity
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import biz.i20.campuzcore.util.Foreground
import instance.diff.InstanceContentDiff
import settings.SettingsManager
import ui.UiMessage
import io.reactivex.disposables.Disposable
import timber.log.Timber

object ActivityNavigator {

    /**
     * Only registerActivity adds to this list and only unregisterActivity removes from it, so an
     * activity that never unregisters stays here and is finished again by finishAll.
     */
    private val activities = arrayListOf<Activity>()

    /**
     * Holds the live status subscription; subscribeUserStatus disposes the previous one before
     * startNavigation stores the new one, so one subscription stays active at a time.
     */
    private var authSubscription: Disposable? = null

    fun registerActivity(activity: Activity) {
        activities += activity
    }

    fun unregisterActivity(activity: Activity) {
        activities.remove(activity)
    }

    val activityCount: Int
        get() = activities.size

    /**
     * Sessions without a screen activity are skipped by mapNotNull; every remaining screen
     * activity receives the same event object.
     */
    fun dispatchEvent(eventObject: ViewEvent) {
        SessionStats.getSessions()
            .mapNotNull { it.getScreenActivity() }
            .forEach { it.dispatchEvent(eventObject) }
    }

    /**
     * Calls finish on each registered activity but does not clear the list itself.
     */
    fun finishAll() {
        activities.forEach { it.finish() }
    }

    /**
     * The current activity is captured before finishAll so it can still serve as the context for
     * the launch; with no current activity nothing is finished or launched.
     */
    fun restartApplication() {
        Timber.d("Branch.IO splash restart application")
        getCurrentActivity()?.let { activity ->
            finishAll()
            LaunchScreenActivity.launch(activity)
        }
    }

    /**
     * Acts only when SessionStats reports at least one screen; the top screen is read before
     * finishAll and is then used to start the launch screen.
     */
    fun restartWithoutData() {
        val hasScreens = SessionStats.getScreenCount() > 0
        Foreground.getInstance().isInForeground()
        if (hasScreens) {
            val activity = getTopScreen()
            finishAll()
            Timber.d("Branch.IO splash restart app without load data")
            LaunchScreenActivity.launch(activity!!)
        }
    }

    fun getTopScreen(): ScreenActivity? {
        return SessionStats.getTopScreen()
    }

    /**
     * Prefers the top screen from SessionStats and falls back to the most recently registered
     * activity still in the list.
     */
    fun getCurrentActivity(): Activity? {
        return getTopScreen() ?: activities.lastOrNull()
    }

    /**
     * The status subscription is set up before the first screen is shown, and later statuses
     * re-route through onStatusChanged.
     */
    fun startNavigation(activity: Activity) {
        authSubscription = subscribeUserStatus(activity)
        showInitialScreen(activity)
    }

    /**
     * For example, connected with 0 or 1 screens gives true, and 2 screens gives false; callers
     * use it to decide on the back button and top bar.
     */
    fun isAtRoot(): Boolean {
        return ScreenAccess.isConnected() && SessionStats.getScreenCount() <= 1
    }

    /**
     * The required-profile screen is shown only when the setting demands profile data, the user is
     * logged in and the profile is not filled; every other combination, anonymous users included,
     * gets the main screen.
     */
    private fun showInitialScreen(activity: Activity) {
        val userSessionManager = UserSessionManager.current()

        val settings = SettingsManager.current()
        if (settings.isUserProfileRequiredSetData &&
            !userSessionManager.isProfileFilled() &&
            userSessionManager.isLoggedIn()
        ) {
            showEditRequiredScreen(activity)
        } else {
            showMainScreen(activity)
        }
    }

    /**
     * Re-routes when auth on start is configured, profile data is required, or the status is
     * ANONYMOUS; with both settings off, a change to a non-anonymous status causes no navigation.
     */
    private fun onStatusChanged(
        activity: Activity,
        authStatus: UserSessionManager.UserStatus
    ) {
        val settings = SettingsManager.current()
        val needAuthOnStart = settings.isNeedAuthOnStart
        val requiredUserProfileSetData = settings.isUserProfileRequiredSetData

        if (needAuthOnStart || requiredUserProfileSetData || authStatus == UserSessionManager.UserStatus.ANONYMOUS)
            routeOnStart(activity)
    }

    // Drops the previous subscription and re-routes whenever the user status changes.
    private fun subscribeUserStatus(
        activity: Activity,
        userSession: UserSessionManager = UserSessionManager.current()
    ): Disposable {
        authSubscription?.dispose()
        authSubscription = null

        // distinctUntilChanged stops an identical repeated status from routing twice. The handler
        // uses whatever activity is current when the status arrives, not the activity passed in,
        // and does nothing when there is none; errors are logged.
        return userSession.observeUserStatus()
            .distinctUntilChanged()
            .subscribe(
                { status -> getCurrentActivity()?.let { onStatusChanged(it, status) } },
                Timber::e
            )
    }

    /**
     * With auth on start enabled, logged-out users get the auth screen; logged-in users, and all
     * users when the setting is off, go through showInitialScreen.
     */
    fun routeOnStart(activity: Activity) {
        val settings = SettingsManager.current()
        if (settings.isNeedAuthOnStart) {
            if (UserSessionManager.current().isLoggedIn()) {
                showInitialScreen(activity)
            } else showHomePage(activity)
        } else {
            showInitialScreen(activity)
        }
    }

    /**
     * Close and menu buttons are always off; the back button and top bar appear only when isAtRoot
     * is true.
     */
    fun showEditRequiredScreen(activity: Activity) {
        val editRequiredRequest = FeedActions.forEditMode(EditMode.EDIT_REQUIRED)
        val atRoot = isAtRoot()
        editRequiredRequest.putParam("addBackButton", atRoot)
        editRequiredRequest.putParam("addCloseButton", false)
        editRequiredRequest.putParam("addMenuButton", false)
        editRequiredRequest.putParam("ADD_TOP_BAR", atRoot)

        ActionFactory.replaceAllWrap(editRequiredRequest)
            .showFromActivity(activity)
    }

    /**
     * The screen is looked up by the configured auth screen id; if none is found, nothing is
     * shown.
     */
    fun showHomePage(activity: Activity) {
        val screenLaunch: ScreenComponent? =
            EntityFactory.findScreen(SettingsManager.current().authScreenId.toLong())
        val atRoot = isAtRoot()

        if (screenLaunch != null) {
            screenLaunch.putParam("addBackButton", atRoot)
            screenLaunch.putParam("addCloseButton", false)
            screenLaunch.putParam("addMenuButton", false)
            screenLaunch.putParam("ADD_TOP_BAR", atRoot)
            ActionFactory.replaceAllWrap(screenLaunch).showFromActivity(activity)
        }
    }

    fun showMainScreen(activity: Activity) {
        val settings = SettingsManager.current()
        // The menu button is added only for the HAMBURGER holder config, while IS_FROM_MENU is set
        // on every main screen.
        val topLevel = resolveHomeScreen()!!
        if (settings.getHolderConfig() == MenuType.HAMBURGER) {
            topLevel.putBoolean("addMenuButton", true)
        }
        topLevel.putBoolean("IS_FROM_MENU", true)

        ActionFactory.replaceAllWrap(topLevel)
            .showFromActivity(activity)
    }

    fun getMenuType(): MenuType {
        val settings = SettingsManager.current()
        // With a NO_MENU holder config the settings holder's menu type is not consulted; otherwise
        // that menu type is returned as is.
        return if (settings.getHolderConfig() != MenuType.NO_MENU) {
            settings.getSettingsHolder().getMenuType()
        } else MenuType.NO_MENU
    }

    fun buildCurrentPage(): ScreenRequest {
        return ActionFactory.replaceAllWrap(resolveHomeScreen())
    }

    // Uses the saved home screen if the menu is empty or contains it, otherwise the first menu screen.
    fun resolveHomeScreen(): ScreenComponent? {
        val savedTopLevelId = SettingsManager.current().getSettingsHolder().getHomeScreenId()
        // Menu items without a request or component are dropped before comparing ids.
        val topLevels = MenuLoader.getMenuItems().mapNotNull { it.getScreenRequest()?.getScreenComponent() }
        // Example: saved id 5 with menu screens 3 and 5 looks up screen 5; with menu screens 3 and
        // 7 returns screen 3; with no menu screens it looks up 5.
        return if (topLevels.isEmpty() || (topLevels.any { it.getId().toLong() == savedTopLevelId }))
            EntityFactory.findScreen(savedTopLevelId)
        else
            topLevels.firstOrNull() ?: ScreenComponent()
    }

    /**
     * Each screen activity's current component is diffed against the content change; UPDATE
     * restores the screen, REMOVE finishes it, and NOTHING leaves it alone.
     */
    fun applyScreenDiff(screenDiff: InstanceContentDiff) {
        SessionStats.getSessions()
            .mapNotNull { it.getScreenActivity() }
            .map { ComponentDiffer(it.getCurrentComponent()) to it }
            .map { (differ, screen) -> screen to differ.calculate(screenDiff) }
            .forEach { (screen, differResult) ->
                when (differResult) {
                    DiffResult.UPDATE -> screen.restoreScreen()
                    DiffResult.REMOVE -> screen.finish()
                    DiffResult.NOTHING -> {
                    }
                }
            }
    }

    fun deliverMessage(message: UiMessage) {
        // The message is shown only when the current component has an activity2; otherwise it is
        // dropped.
        getCurrentComponent()?.activity2?.let { activity ->
            MessageDispatcher.show(activity, message)
        }
    }

    fun createMenu(): ScreenLauncher {
        // The when has no else branch, so each MenuType value needs its own launcher here.
        return when (getMenuType()) {
            MenuType.TAB_BAR -> NoBackButtonScreenOpener()
            MenuType.HAMBURGER -> BackButtonScreenLauncher()
            MenuType.ONE -> NoBackButtonScreenLauncher()
            MenuType.NO_MENU -> BackButtonScreenOpener()
        }
    }

    fun getCurrentComponent(): DcScreenComponent? {
        return SessionStats.getCurrentScreen()?.getCurrentComponent()
    }

    fun openLaunchScreen(context: Context) {
        LaunchScreenActivity.startFromPush(context)
    }

    fun getComponentState(dcScreenComponent: DcScreenComponent): ComponentContext {
        // Finds the session activity for the component's activity2 and returns its current
        // component's outputContext, or a new ComponentContext when any step yields null.
        return SessionStats.findActivity(dcScreenComponent.activity2)?.getCurrentComponent()
            ?.outputContext
            ?: ComponentContext()
    }
}
