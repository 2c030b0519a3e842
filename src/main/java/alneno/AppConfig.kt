package alneno

import android.net.Uri
import app.api.ActApiClient
import app.fire.api.ContentService
import app.fire.api.ContentServiceImpl
import app.fire.api.FireApiService
import app.result.Result
import emoji.Sample
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import model.ActInfo
import model.FiregramInfo
import model.Part
import repository.ActRepository
import retrofit2.HttpException
import share.BirthDateItem
import java.net.HttpURLConnection

/**
 * The act screen's interactor for act [actId]: the act is requested once and shared by
 * [getActInfo], [onShareUrlObtained] and [getIsNeedAuth].
 */
class AppConfig(
    private val actId: Int,
    private val part: Part?,
    private val contentService: ContentService,
    private val fireApi: FireApiService,
    private val repository: ActRepository,
    private val apiClient: ActApiClient,
) : ActInteractor {

    private val actInfo: Observable<ActInfo> = repository.getActInfo(actId).toObservable().cache()

    private val playPauseActions = PublishSubject.create<ActInteractor.VideoState>()

    override fun getActInfo(): Observable<ActInfo> = actInfo

    override fun getFiregramInfo(): Observable<FiregramInfo> =
        repository.getFiregramInfo(actId, ContentServiceImpl.FIRE_BAR_CHART_ENTITY).toObservable()

    /** The share link is the address of the act's video; null when the act has no video. */
    override fun onShareUrlObtained(): Observable<Result<BirthDateItem>> =
        actInfo.map { Result.success(BirthDateItem(it.videoInfo?.url)) }

    override fun getVimeoVideoSamples(actInfo: ActInfo): Observable<List<Sample>> {
        val videoId = Uri.parse(actInfo.videoInfo?.url.orEmpty()).lastPathSegment.orEmpty()
        return fireApi.getVimeoVideoConfig(videoId)
            .map { files -> files.progressive.map { Sample(it.quality.orEmpty(), it.url) } }
            .toObservable()
    }

    override fun getPlayPauseVideoAction(): Observable<ActInteractor.VideoState> =
        playPauseActions.hide()

    /** True when the act request is refused with 401; other failures emit nothing. */
    override fun getIsNeedAuth(): Observable<Boolean> =
        actInfo.map { false }
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException && error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Observable.just(true)
                } else {
                    Observable.empty()
                }
            }

    override fun release() {
        playPauseActions.onComplete()
    }
}
