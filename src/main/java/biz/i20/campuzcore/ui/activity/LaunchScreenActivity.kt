/*
 * Launch screen that runs startup as one Rx chain. preInit assembles PreInitData, and
 * interceptPreInit inspects it. init runs the instance init process, with a splash bound to it,
 * only when data isn't parsed yet or the event code changed. Then it handles any push action,
 * starts RegistrationIntentService and stores the event code. On success, onNorsaZa applies the
 * storage config and opens the main screen; errors are only logged. Subscriptions are tracked in
 * disposables and cleared in onDestroy.
 */
package biz.i20.campuzcore.ui.activity

import model.Action as PushAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.zalvero.LaunchCounter
import app.zalvero.LaunchCounterPref
import app.zalvero.ScreenAccess
import base.HostActivity
import biz.i20.campuzcore.ng.cloudmessaging.fcm.RegistrationIntentService
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import app.config2.ConfigStoreImpl
import app.core.SessionManager
import app.core.SessionManager2
import handlers.PushActionHandler
import app.init.InitProcess as InstanceInitProcess
import initialization.PreInitData
import app.AppInstance
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.launch.MagickLinkData
import app.launch.AppInitializer as PreInitDataAssembler
import app.launch.SplashView
import parsing.ParsedDataHolder
import push.PushController
import rx.RxTrackableImpl
import rx.trackBy
import settings.SettingsManager
import timber.log.Timber

class LaunchScreenActivity : HostActivity() {

    /**
     * Holds the startup subscription so onDestroy can dispose it.
     */
    private val disposables = RxTrackableImpl()

    private fun enterCodeIfNeed(preInitData: PreInitData) {
        val code = preInitData.instanceInitData.eventCode

        // A null or blank code is only logged; otherwise the code is stored, provided a
        // SessionManager2 instance exists.
        if (code.isNullOrBlank()) {
            Timber.d("Branch.IO Event code $code is not specified")
        } else {
            Timber.d("Branch.IO Event code $code inserted")
            SessionManager2.getInstance()?.enteredCode = code
        }
    }

    private fun handlePushInfo(pushController: PushController?): Completable {
        // A null controller completes at once; otherwise the action is handled on success and its
        // value dropped.
        return if (pushController == null) {
            Timber.tag("NewInitWorkflow").d("No push info to handle")
            Completable.complete()
        } else {
            Timber.tag("NewInitWorkflow").d("Handling push info")
            pushController.createAction()
                .doOnSuccess(::onPushActionObtain)
                .ignoreElement()
        }
    }

    private fun init(preInitData: PreInitData): Completable {
        // Starts as already complete, so with no reinit needed the chain goes straight to push
        // handling.
        var work: Completable = Completable.complete()
        if (!ParsedDataHolder.getInstance().isDataParsed() || needToReinitByInstanceInitData(preInitData.instanceInitData)) {
            work = Single.just(preInitData)
                .map {
                    InstanceInitProcess.createInitProcess(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    putUpdateVmOnScreen(it)
                }
                .observeOn(Schedulers.computation())
                .flatMapCompletable { initProcess ->
                    initProcess.initWithRetry(this)
                }
        }

        // The doOnComplete steps run in order, and only after the init work and push handling
        // finish.
        work = work.andThen(handlePushInfo(preInitData.pushController))
            .doOnComplete(RegistrationIntentService::start)
            .doOnComplete {
                enterCodeIfNeed(preInitData)
            }.doOnComplete {
                enterCodeIfNeed(preInitData)
            }

        return work
    }

    private fun interceptPreInit(preInitData: PreInitData) {
        val fromPush = intent.getBooleanExtra("EXTRA_FROM_PUSH", false)

        // Magic-link and push launches return here.
        if (preInitData.isFromMagicLink || fromPush) {
            return
        }

        if (isTaskRoot) {
            // No action is taken for a task-root launch.
        }
    }

    private fun putUpdateVmOnScreen(initProcess: InstanceInitProcess) {
        val splashView = SplashView(
            context = this,
            instanceInitProcess = initProcess,
            disposables = disposables
        )

        // The splash is attached to the content frame before observeStreams, so its streams update
        // a view already on screen.
        setContentView(
            splashView.createView(
                context = this,
                parent = findViewById<ViewGroup>(
                    android.R.id.content
                )
            )
        )

        splashView.observeStreams()
    }

    private fun needToReinitByInstanceInitData(instanceInitData: PreInitData.InstanceInitData): Boolean {
        val code = instanceInitData.eventCode
        // Applies only when connected: a code differing from the stored one, including against a
        // missing settings manager, forces reinit.
        if (ScreenAccess.isConnected()) {
            if (code != SettingsManager.getInstance()?.eventCode) {
                return true
            }
        }

        return false
    }

    private fun preInit(): Single<PreInitData> {
        return PreInitDataAssembler
            .create(this)
            .buildInitData()
            .doOnSuccess(::interceptPreInit)
            .subscribeOn(Schedulers.computation())
    }

    fun applyAppInstance(appInstance: AppInstance) {
        val storageConfig =
            appInstance.getInfo().getStorageConfig()
                ?.takeIf { it.isValid() }

        val configStore = ConfigStoreImpl
            .current()

        // An absent or invalid config clears the stored one rather than keeping an older value.
        if (storageConfig != null) {
            configStore.setStorageConfig(storageConfig)
        } else {
            configStore.clearStorageConfig()
        }
    }

    private fun onNorsaZa() {
        applyAppInstance(ZalveroServerInfoStorage.getServerInfoDtoOrDefault())
        SessionManager.getInstance()
            .openMainScreen(this)
    }

    private fun onPushActionObtain(pushAction: PushAction) {
        PushActionHandler()
            .handle(pushAction) { realm, target ->
                target.setParam(realm, "PARAM_PUSH_ACTION", true)
            }
    }

    private fun onNewWorkflowError(e: Throwable) {
        Timber.e(e)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LaunchCounter().recordLaunch()
        LaunchCounterPref
            .getInstance()
            .incrementLaunchCount()
        // The window feature is requested here because the content view is set only later, from
        // putUpdateVmOnScreen.
        supportRequestWindowFeature(
            Window.FEATURE_NO_TITLE
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        Timber.d("Branch.IO launchscreen onCreate")
        preInit()
            .flatMapCompletable(::init)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onNorsaZa() },
                { onNewWorkflowError(it) }
            )
            .trackBy(disposables)
    }

    override fun onDestroy() {
        disposables.clear()
        Timber.d("Branch.IO launchscreen destroy")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("Branch.IO launchscreen onNewIntent")

        // Later reads of intent see the new extras; the startup chain begun in onCreate is not
        // restarted.
        setIntent(intent)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context through the config store before onCreate runs.
        super.attachBaseContext(
            ConfigStoreImpl
                .getInstance()
                .wrapContext(newBase)
        )
    }

    companion object {
        fun startFromPush(context: Context) {
            Timber.d("Branch.IO splash from push")
            // EXTRA_FROM_PUSH makes interceptPreInit return early.
            val intent =
                getIntent(context)
                    .putExtra("EXTRA_FROM_PUSH", true)

            context.startActivity(intent)
        }

        fun getIntent(context: Context): Intent {
            return Intent(context, LaunchScreenActivity::class.java)
        }

        fun launch(context: Context) {
            Timber.d("Branch.IO splash launch")
            val intent = getIntent(context)
            context.startActivity(intent)
        }

        /**
         * Only builds the intent, carrying the data under EXTRA_MAGIC_LINK_DATA; the caller starts
         * it.
         */
        fun getMagicLinkIntent(ctx: Context, data: MagickLinkData): Intent {
            Timber.d("Branch.IO splash from magick link")
            return getIntent(ctx).putExtra("EXTRA_MAGIC_LINK_DATA", data)
        }
    }
}
