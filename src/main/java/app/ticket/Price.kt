package app.ticket

/** An amount as the server sends it (decimal text) and its currency; the currency may be blank. */
class Price(val amount: String, val currency: String)
