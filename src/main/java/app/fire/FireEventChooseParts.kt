package app.fire

import android.view.View
import app.component2.BaseComponent
import app.component2.Component

/** The accept/reject choice for the next event. */
typealias EventChooseComponent = FireEventAcceptRejectComponent

/** The marks given to the streak's current event. */
typealias FireMarksComponent = FireEventMarksAmountComponent

/** Tells a component that its view is now in the hierarchy; only BaseComponents take note. */
fun Component.onViewCreated(view: View) {
    (this as? BaseComponent)?.onViewCreated(view)
}
