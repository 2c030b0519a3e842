package app.profile2

/** A small avatar row with a title: tapping the avatar picks a new image. */
typealias TextItem = AvatarItem2

/** A large avatar row: tapping the avatar picks a new image. */
internal typealias ImageItem = BigAvatarItem
