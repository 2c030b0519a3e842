package profile

/** The profile of a post's author or a chat member, as the chat shows it. */
typealias ProfileInfo = UserProfile
