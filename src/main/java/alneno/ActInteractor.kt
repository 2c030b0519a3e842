package alneno

import emoji.Sample
import io.reactivex.Observable
import model.ActInfo
import model.FiregramInfo
import share.BirthDateItem
import app.result.Result

/** What the act screen's presenter loads and listens to for one act. */
interface ActInteractor {
    fun getActInfo(): Observable<ActInfo>

    fun getFiregramInfo(): Observable<FiregramInfo>

    /** The act's share link, once the act is loaded. */
    fun onShareUrlObtained(): Observable<Result<BirthDateItem>>

    /** The renditions of a Vimeo video, each as a sample named by its quality. */
    fun getVimeoVideoSamples(actInfo: ActInfo): Observable<List<Sample>>

    /** Requests to pause or resume playback from outside the screen. */
    fun getPlayPauseVideoAction(): Observable<VideoState>

    /** Emits true when the act can be watched only after signing in. */
    fun getIsNeedAuth(): Observable<Boolean>

    fun release()

    enum class VideoState {
        PLAY, PAUSE
    }
}
