package app.fire.api

import app.model.Broadcast
import app.model.ContentPayload
import app.model.Item
import app.model.UserData
import app.model.VimeoVideoConfigFiles
import io.reactivex.Single
import app.document.Document

/**
 * Each call yields a single result or an error through an RxJava Single.
 */
interface FireApiService {
  fun getItem(itemId: Int): Single<Item>

  fun getDocument(actHash: String?, page: String?): Single<Document>

  /**
   * The implementation emits only the files part of the response.
   */
  fun getVimeoVideoConfig(videoId: String): Single<VimeoVideoConfigFiles>

  fun getBroadcast(broadcastId: Int): Single<Broadcast>

  fun getUrlInfo(url: String): Single<ContentPayload>

  fun getUserData(position: Int): Single<UserData>
}
