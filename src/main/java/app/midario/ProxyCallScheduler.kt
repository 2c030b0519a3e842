/*
 * Produces the stream of navigation results for a call. It picks the activity navigator or the
 * overlay navigator from the config, makes that choice on a background scheduler and delivers the
 * results on the UI scheduler.
 */
package app.midario

import config.ConfigProvider
import config.NavigationResult
import io.reactivex.Observable
import io.reactivex.functions.Function
import media.MediaSource
import schedulers.SchedulerProvider
import screens.Navigator

class ProxyCallScheduler(private val schedulers: SchedulerProvider){

    private class MediaSourceMapper(private val configProvider: ConfigProvider) : Function<Int, Observable<NavigationResult>> {
        /**
         * Ignores its input; the when has no else branch, so it compiles only while GALLERY and
         * CAMERA cover every MediaSource value.
         */
        override fun apply(it: Int): Observable<NavigationResult> {
            if (!configProvider.isOverlay())
                return Navigator.Companion.instance().results()

            return when (configProvider.mediaSource()) {
                MediaSource.GALLERY, MediaSource.CAMERA ->configProvider.overlayNavigator().results()
            }
        }
    }

    /**
     * just(0) serves only to trigger the flatMap, so the navigator is chosen at subscription time.
     */
    fun toObservable(configProvider: ConfigProvider): Observable<*> =
            Observable.just(0)
                    .flatMap(MediaSourceMapper(configProvider))
                    .subscribeOn(schedulers.background())
                    .observeOn(schedulers.ui())
}
