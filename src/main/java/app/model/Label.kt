package app.model

/** A label placed on an act's timeline, as the server stores it (`fire/label/{id}`). */
class Label
