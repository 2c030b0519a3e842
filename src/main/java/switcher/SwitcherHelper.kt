package switcher

import android.view.View

/** The live/online switch of the broadcast screens: the chosen side is drawn selected. */
object SwitcherHelper {

    fun applyState(view: View, isOn: Boolean) {
        view.isSelected = isOn
        view.isActivated = isOn
    }
}
