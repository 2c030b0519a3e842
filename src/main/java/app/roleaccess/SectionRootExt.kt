/*
 * Gives a section component's root view a getter and a setter.
 */
package app.roleaccess

import android.view.View
import app.component.BaseSectionComponent

fun BaseSectionComponent.setRootView(view: View) {
    root = view
}

fun BaseSectionComponent.getRootView(): View = root
