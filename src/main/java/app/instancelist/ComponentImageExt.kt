package app.instancelist

import app.component2.Component
import attributes.ImageAttribute

/** Records [image] in the component's parameters under its name. */
internal fun Component.setImage(image: ImageAttribute) {
    getComponentObject().put(image.name, image.imageId)
}
