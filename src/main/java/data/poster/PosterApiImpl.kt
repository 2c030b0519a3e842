package data.poster

import app.access.EntityResponse
import com.google.gson.l_2
import h30.y_2
import h40.Schedulers
import model.AuthResponse
import app.response.ListDataResponse
import retrofit2.Response

/**
 * Passes every call to api and subscribes it on Schedulers.io(), so the request starts off the
 * caller's thread.
 */
class PosterApiImpl(private val api: PosterApi) : PosterApi {

  override fun deletePoster(posterId: Int): y_2<Response<AuthResponse>> {
    return api.deletePoster(posterId).subscribeOn(Schedulers.io())
  }

  /**
   * The defaults for search and onlyMy come from PosterApi. Nulls are passed on unchanged.
   */
  override fun getPosters(offset: Int, limit: Int, search: String?, onlyMy: Boolean?): y_2<ListDataResponse<l_2>> {
    return api.getPosters(offset, limit, search, onlyMy).subscribeOn(Schedulers.io())
  }

  override fun getPoster(posterId: Int): y_2<EntityResponse<l_2>> {
    return api.getPoster(posterId).subscribeOn(Schedulers.io())
  }

  override fun editPoster(posterId: Int, request: CreatePosterRequest): y_2<EntityResponse<l_2>> {
    return api.editPoster(posterId, request).subscribeOn(Schedulers.io())
  }

  override fun createPoster(request: CreatePosterRequest): y_2<EntityResponse<l_2>> {
    return api.createPoster(request).subscribeOn(Schedulers.io())
  }
}
