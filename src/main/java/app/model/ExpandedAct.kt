package app.model

/** An act with its nested details, as `act/{id}/expanded` returns it. */
class ExpandedAct
