package app.partners

import app.component2.Component
import model.ComponentModel
import partner.PartnerComponent

/** The base of components that show a partner; a place row inside one may open the partner's place. */
abstract class PartnerRole(model: ComponentModel<*, *>, parent: Component?) : Component(model, parent), PartnerComponent
