package app.place

/** A place's phone, as the map snippet reports a tap on it. */
typealias PhoneInfo = app.places.Phone
