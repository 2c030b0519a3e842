package settingsui

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The settings: title and text.
 */
class SettingsComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
