/*
 * Implements the remote lookups through fireApiRequest, mostly as direct pass-through calls. Video
 * configuration is unwrapped from the response down to its files. URL info requests carry a user
 * agent that is read once per instance. Two table-of-contents fetches that are not on the
 * interface ask for fixed extra fields, one by id and one by key.
 */
package app.fire.api

import app.model.ExpandedAct as Broadcast
import app.model.ContentPayload
import app.model.ActView as Item
import app.model.StreamFile as UserData
import app.model.VimeoVideoConfigFiles
import app.playlist.PlaylistItems as TableOfContents
import io.reactivex.Single
import storage.FileStorage
import app.request.ImportActRequest as UrlInfoRequest
import app.core.AppContainer
import app.response.ActHash as Document
import app.network.BaseApi

class FireApiServiceImpl: BaseApi(), FireApiService {

  /**
   * This value is read once at construction, so every URL info request from this instance sends
   * the same user agent.
   */
  private val userAgent = FileStorage.getUserAgent(AppContainer.instance.context)

  override fun getItem(itemId: Int): Single<Item> {
    return fireApiRequest { it.getActView(itemId) }
  }

  override fun getDocument(actHash: String?, page: String?): Single<Document> {
    return fireApiRequest { it.getActHash(actHash, page) }
  }

  override fun getVimeoVideoConfig(videoId: String): Single<VimeoVideoConfigFiles> {
    // Narrows the response first to its request part and then to that part's files.
    return fireApiRequest { it.getVimeoConfig(videoId) }
            .map { it.request }
            .map { it.files }
  }

  override fun getBroadcast(broadcastId: Int): Single<Broadcast> {
    return fireApiRequest { it.getExpandedAct(broadcastId) }
  }

  override fun getUrlInfo(url: String): Single<ContentPayload> {
    val request = UrlInfoRequest(url, userAgent)
    // The !! turns a null payload into a NullPointerException, which reaches subscribers as an
    // error.
    return fireApiRequest { it.importAct(request) }.map { it!! }
  }

  override fun getUserData(position: Int): Single<UserData> {
    return fireApiRequest { it.getStreamFile(position) }
  }

  fun getTableOfContents(id: Int, page: Int, pageSize: Int): Single<TableOfContents> {
    // Each of the three fixed names is sent as its own single-element list, and
    // getTableOfContentsByKey sends the same three lists.
    return fireApiRequest { it.listPlaylistItems(id, page, pageSize, listOf("table_of_contents"), listOf("scene_fires_count"), listOf("scene_fire_authors_count")) }
  }

  fun getTableOfContentsByKey(key: String?, page: Int, pageSize: Int): Single<TableOfContents> {
    return fireApiRequest { it.getDynamicItems(key, page, pageSize, listOf("table_of_contents"), listOf("scene_fires_count"), listOf("scene_fire_authors_count")) }
  }

}
