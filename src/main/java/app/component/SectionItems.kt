package app.component

import app.component2.BaseComponent
import app.component2.Component

/** Adds a section's row components as children of this component, so they get its events. */
fun BaseComponent.registerListItems(items: List<Component>) {
    addChildren(items)
}
