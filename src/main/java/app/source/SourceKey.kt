package app.source

/** Names where a list's entities come from; list screens answer it so that list-wide choices can follow the source. */
interface SourceKey
