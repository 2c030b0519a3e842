package app.profile2

/** The profile editing screen, as the pieces of its form see it. */
typealias ProfileComponent = EditProfileScreen
