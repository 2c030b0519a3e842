/*
 * Tracks whether the app process is in the foreground by observing the process-wide lifecycle, and
 * passes each change on to registered listeners. The companion creates one shared instance on the
 * first invoke and adds it as an observer of ProcessLifecycleOwner. Later calls return that
 * instance and ignore their argument. ON_STOP marks the app as in the background and notifies
 * every listener. ON_START marks it as in the foreground, but notifies listeners only after an
 * earlier stop.
 */
package biz.i20.campuzcore.util

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.context.AppContext
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList

class Foreground(app: Application) : LifecycleObserver {

	companion object {
		private var instance: Foreground? = null

		/** Returns the shared instance, creating and registering it on first use. */
		operator fun invoke(application: Application): Foreground {
			var answer = instance

			if (answer == null) {
				answer = Foreground(application)

				instance = answer

				// Runs only once, so each lifecycle event reaches this instance a single time.
				ProcessLifecycleOwner.get().lifecycle.addObserver(answer)
			}

			return answer
		}

		fun getInstance(): Foreground {
			// Throws ClassCastException if the returned context is not an Application.
			return invoke(AppContext.get() as Application)
		}
	}

	interface ForegroundListener {
		fun onBecameForeground()
		fun onBecameBackground()
	}

	private var foreground        = false;
	/**
	 * Set on the first stop and never reset, so every later start notifies listeners.
	 */
	private var wasInBackground   = false;

	private val listeners: MutableList<ForegroundListener> = CopyOnWriteArrayList<ForegroundListener>();

	/** Add a foreground state listener */
	fun addListener(listener: ForegroundListener) {
		listeners.add(listener)
	}

	fun removeListener(listener: ForegroundListener) {
		listeners.remove(listener)
	}

	/** Whether the app is in the background. */
	val isInBackground : Boolean get() = !foreground;

	fun isInForeground(): Boolean = foreground

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onMoveToBackground() {
		wasInBackground = true;
		foreground = false;

		Logger.info("went background")

		for ( listener in listeners ) {
			try {
				listener.onBecameBackground();
			}
			catch (exc: Exception) {
				Logger.error(exc, "Listener threw exception!");
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onMoveToForeground() {
		foreground = true;

		Logger.info("went foreground")

		// Listeners are only told about a return from the background
		if (wasInBackground) {
			for (listener in listeners) {
				try {
					listener.onBecameForeground();
				}
				catch (exc: Exception) {
					Logger.error(exc, "Listener threw exception!");
				}
			}
		}
	}
}
