package pushlist

import model.EntityObject

/** The push entity this row shows. */
fun PushListItem.pushModel(): EntityObject = entity
