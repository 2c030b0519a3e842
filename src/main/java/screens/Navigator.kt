package screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.context.AppContext
import config.NavigationResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Opens screens and hands on what they return: [navigate] starts the activity set by
 * [setActivityClass]; the opened screen reports its result with [deliver], and [results] emits it.
 */
open class Navigator {

    private var activityClass: Class<out Activity>? = null
    private val results = PublishSubject.create<NavigationResult>()

    fun setActivityClass(activityClass: Class<out Activity>) {
        this.activityClass = activityClass
    }

    fun results(): Observable<NavigationResult> = results

    /** Hands [result] to the subscribers of [results]. */
    fun deliver(result: NavigationResult) {
        results.onNext(result)
    }

    /** Starts the activity with [params] as its extras; [callback] was told before the call. */
    open fun navigate(params: Bundle, options: Bundle?, callback: NavigationCallback?) {
        val target = activityClass ?: throw IllegalStateException("No activity class set")
        val context = AppContext.get()
        val intent = Intent(context, target)
            .putExtras(params)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }

    companion object {
        private val shared = Navigator()

        /** The navigator shared by all non-overlay navigations. */
        fun instance(): Navigator = shared
    }
}
