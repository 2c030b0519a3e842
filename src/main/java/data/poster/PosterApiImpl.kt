/*
 * Passes each call straight to a wrapped PosterApi and adds subscribeOn(Schedulers.io()), so each
 * request starts on RxJava's IO pool when someone subscribes. Callers still need their own
 * observeOn to get results back on the main thread.
 */
package data.poster

import app.access.EntityResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import base.AuthResponse
import app.response.ListDataResponse
import retrofit2.Response

/**
 * It implements the interface it wraps, so it can be handed out wherever a PosterApi is expected.
 */
class PosterApiImpl(private val api: PosterApi) : PosterApi {

  override fun deletePoster(posterId: Int): Single<Response<AuthResponse>> {
    return api.deletePoster(posterId).subscribeOn(Schedulers.io())
  }

  /**
   * Overrides can't redeclare default values, so search and onlyMy keep the interface defaults of
   * null when called through this class.
   */
  override fun getPosters(offset: Int, limit: Int, search: String?, onlyMy: Boolean?): Single<ListDataResponse<JsonObject>> {
    return api.getPosters(offset, limit, search, onlyMy).subscribeOn(Schedulers.io())
  }

  override fun getPoster(posterId: Int): Single<EntityResponse<JsonObject>> {
    return api.getPoster(posterId).subscribeOn(Schedulers.io())
  }

  override fun editPoster(posterId: Int, request: CreatePosterRequest): Single<EntityResponse<JsonObject>> {
    return api.editPoster(posterId, request).subscribeOn(Schedulers.io())
  }

  override fun createPoster(request: CreatePosterRequest): Single<EntityResponse<JsonObject>> {
    return api.createPoster(request).subscribeOn(Schedulers.io())
  }
}
