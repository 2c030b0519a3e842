package app.launch

import h30.r_2

import i40.c_2

/**
 * One shared channel for the whole process: every publisher reaches every splash observer.
 */
object LaunchScreenProgressWatcher {

    private val progressWatcher: c_2<Float> = c_2.t1()

    fun observeProgress(): r_2<Float> {
        return progressWatcher.i0()
    }

    fun publishProgress(progress: Float) {
        progressWatcher.d(progress)
    }

}
