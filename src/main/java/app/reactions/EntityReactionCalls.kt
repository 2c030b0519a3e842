/*
 * Wraps the ApiManager like and dislike calls so that each request runs on the IO scheduler and
 * its result arrives on the Android main thread.
 */
package app.reactions

import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.access.EntityResponse

fun ApiManager.addLikeToEntity(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    createLike(type, id).onMainThread()

fun ApiManager.removeLikeFromEntity(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    removeLike(type, id).onMainThread()

fun ApiManager.addDislikeToEntity(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    createDislike(type, id).onMainThread()

fun ApiManager.removeDislikeFromEntity(type: String, id: Int): Single<EntityResponse<JsonObject>> =
    removeDislike(type, id).onMainThread()

/**
 * subscribeOn picks the thread the request runs on, and observeOn the thread subscribers get the
 * result on, so a caller may update views in its callbacks.
 */
private fun <T> Single<T>.onMainThread(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
