package app.push

/** A push as fetched in full for editing or duplicating. */
typealias PushDetailed = pushmodel.Push
