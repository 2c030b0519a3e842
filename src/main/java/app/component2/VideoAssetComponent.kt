package app.component2

import model.ComponentModel

/**
 * A video asset: title and description.
 */
class VideoAssetComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
