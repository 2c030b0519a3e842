package app.push.model

/** The workshop's push; one class with [pushmodel.Push]. */
typealias Push = pushmodel.Push
