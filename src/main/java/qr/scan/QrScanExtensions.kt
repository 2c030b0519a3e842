package qr.scan

import app.navigation.ActionFactory
import app.response.UserInfoResponse
import app.topbar.TopBarComponent
import app.zalvero.api.ApiManager
import io.reactivex.Single
import model.ActionModel
import retrofit2.Response
import screen.layout.ScreenComponent

/** The screen's top bar; null on a screen without one. */
internal val ScreenComponent.topBarComponent: TopBarComponent?
    get() = topBar

/** The user whose unique number is [number]. */
internal fun ApiManager.loadUserByNumber(number: Int): Single<Response<UserInfoResponse>> = searchUser(number)

/** Opens the modal that adds points to [user]. */
internal fun ActionFactory.createModalToUserPointAdd(userNumber: Int, user: UserInfoResponse.UserInfo): ActionModel =
    pointUserAddAction(userNumber, user)
