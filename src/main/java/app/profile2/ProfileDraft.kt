package app.profile2

/** The profile edits not yet sent to the server. */
typealias ProfileDraft = PendingUserProfile
