/*
 * Holds the latest user info in a process-wide BehaviorSubject. refreshUserInfo fetches it through
 * ApiManager and pushes the response body. observeUserInfo exposes the subject read-only, so a new
 * subscriber gets the last value at once and then each later one.
 */
package app.access2

import app.zalvero.api.ApiManager
import app.response.UserInfoResponse as UserInfo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Response
import timber.log.Timber

object UserInfoBus {

    private val userInfoUpdates: BehaviorSubject<UserInfo> = BehaviorSubject.create()

    fun observeUserInfo(): Observable<UserInfo> {
        return userInfoUpdates.hide()
    }

    private fun toUserInfo(v: Response<UserInfo>): UserInfo {
        return v.body()!!
    }

    // Loads the user info and publishes it to the observers.
    fun refreshUserInfo() {
        // Errors, including a null body failing in map, go to the error consumer and are logged,
        // so the subject never receives an error and stays open.
        ApiManager.holder.value
                .getUserInfo()
                .map { UserInfoBus.toUserInfo(it) }
                .subscribe(Consumer<UserInfo> { userInfoUpdates.onNext(it) }, Consumer<Throwable> { Timber.e(it) })
    }
}
