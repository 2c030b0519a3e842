/*
 * Declares a view model exposing play state and stream-quality results as RxJava Observables.
 */
package biz.i20.fire_android.feature.alneno

import io.reactivex.Observable
import model.StreamInfo
import app.result.Result
import viewmodel.BaseViewModel

interface AlneNoViewModel : BaseViewModel {
	fun getPlayState(): Observable<PlayState>
	fun getQualityResult(): Observable<Result<StreamInfo>>

	enum class PlayState {
		PLAY, PAUSE
	}
}
