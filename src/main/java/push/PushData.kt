package push

/**
 * The push that the push workshop creates, edits or duplicates.
 */
typealias PushData = pushmodel.Push
