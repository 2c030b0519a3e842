/*
 * Scales a view up while a finger is held on it, eases it back down after release, and calls
 * onFireClicked on each release. A ticker every 16 ms on the computation scheduler adds or
 * subtracts 16 ms of elapsed time depending on directionForward. That time is clamped to [0,
 * duration], eased into a scale from 1 to 1.3, and applied to the view on the main thread. Touch
 * events only flip the direction flag. stop() sets stopped, which ends the ticker, and start2()
 * starts a new one if it has been stopped. Both streams are registered through bind() from the
 * RxTrackable delegate.
 */
package alneno

import android.view.MotionEvent
import android.view.View
import com.daimajia.easing.BaseEasingMethod
import com.daimajia.easing.Skill
import com.jakewharton.rxbinding3.view.touches
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rx.RxTrackable
import rx.RxTrackableImpl
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PressScaleController(
        private val animatedView: View,
        private val duration: Long,
        private val onFireClicked: () -> Unit
) : RxTrackable by RxTrackableImpl() {

    /**
     * The easing method is used only through evaluate, which gets a fraction in [0, 1] and maps it
     * onto the 1 to 1.3 scale range.
     */
    private val easingMethod: BaseEasingMethod = Skill.QuadEaseInOut.getMethod(duration.toFloat())

    private var animationSubscription: Disposable? = null
    /**
     * Written by the touch handler on the main thread and read inside scan on a computation
     * thread, so it needs to be volatile.
     */
    @Volatile
    private var directionForward: Boolean = false
    /**
     * Read by takeUntil on the ticker's thread and written from stop() and start2().
     */
    @Volatile
    private var stopped: Boolean = false

    init {
        startAnimation()

        animatedView.touches()
                .map { motionEvent -> motionEvent.action }
                .filter { it == MotionEvent.ACTION_DOWN || it == MotionEvent.ACTION_UP }
                .subscribe({
                    // Only ACTION_DOWN and ACTION_UP pass the filter, so the else branch handles
                    // releases.
                    if (it != null && it == MotionEvent.ACTION_DOWN) {
                        start2()
                        animatedView.isPressed = true
                    } else {
                        reverse2()
                        animatedView.isPressed = false
                        onFireClicked()
                    }
                }, Timber::e)
                .bind()
    }

    private fun startAnimation() {
        // onBackpressureDrop discards ticks that arrive while downstream is still busy, so a slow
        // frame skips time instead of queuing it.
        Flowable.interval(0, 16L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.computation())
                .takeUntil { stopped }
                .map { 16L }
                // Moves the elapsed time forward or backward, clamped to [0, duration]
                .scan { prevValue, newValue ->
                    val result = prevValue + if (directionForward) newValue else -newValue
                    // For example, with duration 300 and moving forward from 288, the sum is 304
                    // and is clamped to 300. Moving back from 10 gives -6, which is clamped to 0.
                    when {
                        result < 0 -> 0L
                        result > duration -> duration
                        else -> result
                    }
                }
                .distinctUntilChanged()
                .map { (it * 100) / duration }
                .distinctUntilChanged()
                .map { it / 100f }
                .map { easingMethod.evaluate(it, 1f, 1.3f) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ scale ->
                    animatedView.scaleX = scale
                    // The percent step truncates before easing: with duration 300 and elapsed 160,
                    // 16000/300 is 53, giving 0.53.
                    animatedView.scaleY = scale
                }, Timber::e)
                .bind()
    }

    /**
     * clearAll comes from the RxTrackable delegate.
     */
    fun stop() {
        clearAll()

        // The running ticker sees this flag at its next tick and completes.
        stopped = true
        animationSubscription?.dispose()
    }

    fun reverse2() {
        directionForward = false
    }

    fun start2() {
        // A ticker that is still running is reused and only changes direction, which avoids two
        // tickers fighting over the scale.
        if (stopped) {
            stopped = false
            startAnimation()
        }

        directionForward = true
    }
}
