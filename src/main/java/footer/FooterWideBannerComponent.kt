package footer

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A wide banner footer (viewMode "wide_banner"): title and text.
 */
class FooterWideBannerComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
