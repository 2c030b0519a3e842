package app.broadcast4

/** The comment side of an act's labels, which a label presenter takes from [ActCommentHelper]. */
interface LabelRequestsContract
