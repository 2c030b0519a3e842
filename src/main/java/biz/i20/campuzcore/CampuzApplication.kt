package biz.i20.campuzcore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.ActivityNavigator
import app.config.ApiKeysPreferences
import app.context.AppContext
import app.component.factory.ComponentFactory
import app.component.factory.CompositeComponentFactory
import app.core.UserSessionManager
import app.data.realm.RealmInitializer
import biz.i20.campuzcore.util.Foreground
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson
import com.evernote.android.job.JobManager
import app.events.JobCreatorImpl
import component.RegionComponent
import instance.CampuzInstance
import model.CampuzInstanceInfo
import theme.ThemeManager

/**
 * The application: sets up what the rest of the app reads from its first screen on (the app
 * context, the database, the server keys from keys.json and the theme).
 */
class CampuzApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        Kotpref.init(this)
        Kotpref.gson = Gson()
        val components = ComponentFactory()
        RegionComponent.componentProvider = components
        CompositeComponentFactory.addFactory(components)
        registerActivityLifecycleCallbacks(ActivityRegistry)
        // Registers with the process lifecycle, which only the main thread may do.
        Foreground.getInstance()
        RealmInitializer.initialize(this)
        // Check-ins are uploaded by a job of the job library (UploadTransactionsJob).
        JobManager.create(this).addJobCreator(JobCreatorImpl())
        ApiKeysPreferences.loadKeys()
        // ZalveroServerInfoStorage reads the current session while it is set up, so the session
        // of the configured server is made current first.
        UserSessionManager.of(
            CampuzInstance(
                CampuzInstanceInfo(
                    serverUrl = ApiKeysPreferences.getDefaultServerUrl(),
                    apiKey = ApiKeysPreferences.getZalveroApiKey()
                )
            )
        )
        // The colours: a saved theme, else the bundled theme.json.
        ThemeManager.getInstance().loadTheme(this)
    }
}

/** Keeps ActivityNavigator's list of the app's live activities (a push tap asks how many run). */
private object ActivityRegistry : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActivityNavigator.registerActivity(activity)
    override fun onActivityDestroyed(activity: Activity) = ActivityNavigator.unregisterActivity(activity)
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
