package share

/** The share link of an act; [url] is null when the server gave none. */
class BirthDateItem(val url: String?)
