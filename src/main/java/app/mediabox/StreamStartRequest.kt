package app.mediabox

/** The body of a media box's stream start call; the box itself is named in the path. */
class StreamStartRequest
