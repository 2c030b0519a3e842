package app.collection

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/**
 * A component that shows a collection of entities; CollectionStore caches its entities under its
 * model's id.
 */
abstract class CollectionComponent(model: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(model, parent)
