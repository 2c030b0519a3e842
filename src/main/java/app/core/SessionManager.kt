/*
 * Switches and ends user sessions. `login` and `logout` both run `clearSession`, which empties the
 * push, picture, entity, collection, file, channel and schedule state. It then records the current
 * server (null on logout), clears cached network and image data, and restarts the application. The
 * class also owns a Tracker. `obtain` creates the instance on first use and registers that tracker
 * as a Foreground listener.
 */
package app.core

import android.app.Activity
import app.calendar2.CollectionStore
import app.zalvero.api.ApiManager
import app.channel.ui.ChannelState
import app.config.ApiKeysPreferences
import app.events.EventStreamRepository
import app.myschedule.MyScheduleUpdater
import app.context.AppContext
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import biz.i20.campuzcore.util.Foreground
import com.bumptech.glide.Glide
import store.EntityStore
import files.FileManager
import model.CampuzInstanceInfo
import logging.Logger
import pictures.PictureCache
import push.PushRegistry
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import tracking.Tracker

class SessionManager
{
    // Registered with Foreground only once, when `obtain` first creates the manager.
    val tracker = Tracker()

    private fun clearSession(server: CampuzInstanceInfo?)
    {
        PushRegistry.instance.clear()
        PictureCache.instance.clear()
        EntityStore.clear()
        CollectionStore.store.clear()
        FileManager.reset()
        ChannelState.reset()
        MyScheduleUpdater.reset()

        // A null server marks that no instance is selected after logout.
        SaasServerInfoStorage.setCurrentServer(server)

        clearCachedData()

        // Runs last, so the restarted app starts from the cleared stores and the new server.
        ActivityNavigator.restartApplication()
    }

    fun logout()
    {
        // The keys are loaded before the session is wiped.
        ApiKeysPreferences.loadKeys()

        // Clear current session
        this.clearSession(null)
    }

    fun login(zalveroInstanceInfo: CampuzInstanceInfo)
    {
        // Clear current session
        this.clearSession(zalveroInstanceInfo)
    }

    fun openMainScreen(activity: Activity)
    {
        ActivityNavigator.startNavigation(activity)
    }

    fun startTracker() {
        tracker.start()
    }

    fun stopTracker() {
        tracker.stop()
    }

    /**
     * An external app (picker, viewer) is about to cover ours: the tracker is started, as the
     * media pickers do, so the trip away is not taken for leaving the app.
     */
    fun onExternalActivityStart() {
        startTracker()
    }

    companion object {
        /**
         * Holds the shared manager once `obtain` has created it.
         */
        private var instance: SessionManager? = null

        fun obtain(): SessionManager
        {
            var sessionManager = instance

            // A new manager and a listener registration happen only when none exists yet.
            if(sessionManager == null)
            {
                sessionManager = SessionManager()
                Foreground.getInstance().addListener(sessionManager.tracker)
            }

            instance = sessionManager

            return sessionManager
        }

        /**
         * Same result as `obtain`.
         */
        fun getInstance(): SessionManager = obtain()

        /**
         * Returns null when there is no current server info or no cleaner.
         */
        fun clearCurrentInstanceInfo() = SaasServerInfoStorage.getCurrentServerInfoDto()?.instanceCleaner?.clearCurrentInstance()

        fun clearCachedData()
        {
            // This also runs on its own, outside `clearSession`, for callers that only need caches
            // dropped.
            EventStreamRepository.clear()
            val client = ApiManager.instance
            // Both ETag stores are cleared so later requests are not answered from stale cache
            // validators.
            client.clearEtagStorage()
            client.clearEtag()
            // Glide's disk cache has to be cleared off the main thread
            Single.just(Glide.get(AppContext.get()))
                .subscribeOn(Schedulers.io())
                .subscribe(Glide::clearDiskCache, Logger::logError)
        }
    }
}
