package dossier

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A dossier: title and text.
 */
class DossierComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
