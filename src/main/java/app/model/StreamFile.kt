package app.model

/** The file behind a recorded stream (`fire/stream_file/{id}`). */
class StreamFile
