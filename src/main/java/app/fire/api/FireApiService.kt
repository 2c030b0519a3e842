/*
 * Declares remote lookups returned as Singles: items, documents by hash and page, video
 * configuration, broadcasts, URL metadata and user data by position.
 */
package app.fire.api

import app.model.ExpandedAct as Broadcast
import app.model.ContentPayload
import app.model.ActView as Item
import app.model.StreamFile as UserData
import app.model.VimeoVideoConfigFiles
import io.reactivex.Single
import app.response.ActHash as Document

interface FireApiService {
  fun getItem(itemId: Int): Single<Item>

  fun getDocument(actHash: String?, page: String?): Single<Document>

  fun getVimeoVideoConfig(videoId: String): Single<VimeoVideoConfigFiles>

  fun getBroadcast(broadcastId: Int): Single<Broadcast>

  fun getUrlInfo(url: String): Single<ContentPayload>

  fun getUserData(position: Int): Single<UserData>
}
