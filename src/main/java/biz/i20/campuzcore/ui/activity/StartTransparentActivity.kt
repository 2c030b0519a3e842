/*
 * Rebuilds a push controller from a JSON string extra and acts on the push item it loads.
 * createIntent writes the extra, and onCreate reads it, clears notifications and subscribes to the
 * controller's pushItems on the main scheduler. A loaded item is either shown from this activity
 * or flagged and handed to the launch screen, and an empty result or error also opens the launch
 * screen.
 */
package biz.i20.campuzcore.ui.activity

import app.ui.base.AlertSink
import app.alerts.AlertBus
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import display.showFromActivity
import app.zalvero.JsonConverter
import logging.Logger
import model.PushItem
import app.core.ActivityNavigator
import push.PushController
import pushsender.PushSender
import rx.RxTrackable
import rx.RxTrackableImpl
import schedulers.MainScheduler
import ui.PushControllerFactory

class StartTransparentActivity : Activity(), RxTrackable by RxTrackableImpl() {

    companion object {

        /**
         * The controller's json is serialized with JsonConverter, the same converter
         * parsePushController uses to read it back.
         */
        fun createIntent(ctx: Context, pushController: PushController): Intent {
            val json = pushController.json
            val jsonString = JsonConverter.toJson(json)
            return Intent(ctx, StartTransparentActivity::class.java)
                    .putExtra("EXTRA_PUSH_CONTROLLER", jsonString)
        }
    }

    /**
     * True only for an activity count of 2 or more; a count of 0 or 1 takes the flagged
     * launch-screen path in handlePushItem.
     */
    private fun shouldHandleInline() =
            ActivityNavigator.activityCount.let { it > 0 && it != 1 }

    /**
     * Yields null when the extra is missing or blank or parsing gives null, and processPushIntent
     * then subscribes to nothing.
     */
    private fun parsePushController(intent: Intent): PushController? {
        val policyJson = intent.getStringExtra("EXTRA_PUSH_CONTROLLER")
                ?.takeIf { it.isNotBlank() }
        val json = policyJson
                ?.let { JsonConverter.fromJson(it, JsonObject::class.java) }

        return json?.let { PushControllerFactory.create(json) }
    }

    private fun finishAndNavigate() {
        finish()
        ActivityNavigator.openLaunchScreen(this)
    }

    private fun finishOnError() {
        finishAndNavigate()
    }

    private fun handlePushItem(item: PushItem) {
        if (shouldHandleInline()) {
            item.showFromActivity(this)
            finish()
        } else {
            // Marks the stored push so it is handled once the app starts
            PushSender().send(item) { realm, action ->
                action.setParam(realm, "PARAM_PUSH_ACTION", true)
            }
            finishAndNavigate()
        }
    }

    private fun onPushLoaded(item: PushItem) {

    }

    private fun processPushIntent(intent: Intent) {
        // cancelAll removes every notification this app posted, not only the one that was tapped.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        val pushController = parsePushController(intent)
        // doOnSuccess runs before the subscriber, so handlePushItem has already called finish when
        // onPushLoaded runs.
        pushController
                ?.pushItems
                ?.observeOn(MainScheduler.instance())
                ?.doOnEmpty(this::finishOnError)
                ?.doOnSuccess(this::handlePushItem)
                ?.subscribe(this::onPushLoaded) { e ->
                    logError(e)
                    finishOnError()
                }
                ?.addToLifecycle()
    }

    private fun logError(e: Throwable) {
        AlertSink.report(AlertBus.PUSH_LOAD_FAILED, e)
        Logger.error(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        processPushIntent(intent)
    }
}
