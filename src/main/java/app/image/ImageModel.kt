package app.image

import model.EntityObject
import model.Image

/**
 * An image entity handed to Glide through [app.common.loadModel].
 */
class ImageModel(entity: EntityObject) : Image(entity)
