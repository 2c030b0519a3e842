package app.navigation

import model.ComponentModel
import model.ListItemModel

/** Builds a component model for a screen or one of its regions. */
abstract class ContentSource {

    abstract fun build(): ComponentModel<*, *>

    /** A component given by its model, built as that model. */
    class Typed(private val model: ListItemModel) : ContentSource() {

        override fun build(): ListItemModel = model
    }
}
