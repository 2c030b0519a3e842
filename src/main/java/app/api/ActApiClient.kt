/*
 * Implements ActApi by forwarding each call through execute to a Retrofit proxy of the same
 * interface, which adds the threading. The proxy is rebuilt on every call, so getBaseUrl is read
 * again each time. A change to AuthHolder.current therefore reaches the next request without
 * recreating this client.
 */
package app.api

import app.core.AuthHolder
import app.request.ImportActRequest
import app.request.LabelRequest
import retrofit2.http.Path

class ActApiClient :
    BaseApiClient<ActApi>(ActApi::class.java),
    ActApi {
    /**
     * The proxy and its OkHttp client are built when execute is called, on the caller's thread;
     * the request itself waits for subscription.
     */
    override fun getExpandedAct(actId: Int) = execute { it.getExpandedAct(actId) }

    override fun getActView(actId: Int) = execute { it.getActView(actId) }

    override fun listEmojis(limit: Int, offset: Int) = execute { it.listEmojis(limit, offset) }

    override fun getActHash(actAlias: String?, actHash: String?) =
        execute { it.getActHash(actAlias, actHash) }

    override fun getVimeoConfig(videoId: String?) = execute { it.getVimeoConfig(videoId) }

    override fun getActiveBroadcast() = execute { it.getActiveBroadcast() }

    override fun getFireBarChart(actId: Int, count: Int) = execute { it.getFireBarChart(actId, count) }

    override fun getStreamFile(streamId: Int) = execute { it.getStreamFile(streamId) }

    override fun getDynamicItems(
        url: String?,
        limit: Int,
        offset: Int,
        props: List<String>,
        sceneFiresCount: List<String>,
        sceneFireAuthorsCount: List<String>,
    ) = execute { it.getDynamicItems(url, limit, offset, props, sceneFiresCount, sceneFireAuthorsCount) }

    override fun getAct(id: Int) = execute { it.getAct(id) }

    override fun importAct(request: ImportActRequest) = execute { it.importAct(request) }

    override fun getPerson(@Path("id") id: Int) = execute { it.getPerson(id) }

    override fun listPlaylistItems(
        id: Int,
        limit: Int,
        offset: Int,
        props: List<String>,
        sceneFiresCount: List<String>,
        sceneFireAuthorsCount: List<String>,
    ) =
        execute { it.listPlaylistItems(id, limit, offset, props, sceneFiresCount, sceneFireAuthorsCount) }

    override fun updateLabel(id: Int, request: LabelRequest) = execute { it.updateLabel(id, request) }

    override fun getOembed(url: String?) = execute { it.getOembed(url) }
    override fun getFireBarChartRange(actId: Int, count: Int, started: Int, finished: Int) =
        execute { it.getFireBarChartRange(actId, count, started, finished) }

    /**
     * Retrofit throws when a base URL's path does not end in a slash, so whatever
     * AuthHolder.current holds must meet that before any call here.
     */
    override fun getBaseUrl(): String {
        return AuthHolder.current.get()
    }
}
