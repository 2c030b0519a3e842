package biz.i20.fire_android.feature.alneno

import h30.r_2
import model.StreamInfo
import result.Result
import viewmodel.BaseViewModel

interface AlneNoViewModel : BaseViewModel {
	fun getPlayState(): r_2<PlayState>
	fun getQualityResult(): r_2<Result<StreamInfo>>

	/**
	 * There are only two states, so a when over PlayState is exhaustive with PLAY and PAUSE.
	 */
	enum class PlayState {
		PLAY, PAUSE
	}
}
