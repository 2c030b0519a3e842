package synopsisitem

import synopsis.Synopsis

/** A fragment of a full stream; it cannot be deleted from the list. */
class StreamSynopsisItem(synopsis: Synopsis) : SynopsisRowItem(synopsis, false)
