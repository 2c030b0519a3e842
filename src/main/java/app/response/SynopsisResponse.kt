package app.response

/** The synopsis the server sends back after an edit. */
typealias SynopsisResponse = synopsis.Synopsis
