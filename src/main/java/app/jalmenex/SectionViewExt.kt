package app.jalmenex

import android.view.View
import app.component.BaseSectionComponent
import app.ui.base.BaseViewHolder

/** The section's root view, the same as [BaseSectionComponent.root]. */
var BaseSectionComponent.rootView: View
    get() = root
    set(value) {
        root = value
    }

/** The view this holder was built on. */
val BaseViewHolder.containerView: View
    get() = itemView
