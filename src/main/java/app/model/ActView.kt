package app.model

/** The server's answer to recording that the viewer opened an act (`fire/act/{id}/view`). */
class ActView
