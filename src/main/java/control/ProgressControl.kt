package control

/** A view the user drags to pick a playback position. */
interface ProgressControl {
    fun setOnProgressChanged(onProgressChanged: OnProgressChangedListener)
    fun setOnTouchDownListener(onTouchDownListener: OnTouchDownListener)
    fun setOnTouchUpListener(onTouchUpListener: OnTouchUpListener)
}
