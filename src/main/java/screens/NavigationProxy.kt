package screens

import config.ConfigProvider
import config.NavigationResult
import io.reactivex.Observable

/** Navigation as a reactive call: opens the screen [config] describes and emits what it returns. */
interface NavigationProxy {
    fun navigate(config: ConfigProvider): Observable<NavigationResult>
}
