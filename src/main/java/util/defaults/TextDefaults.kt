package util.defaults

/** This text, or [default] ("" unless given) when it is null. */
@Suppress("UNCHECKED_CAST")
fun <T : CharSequence> T?.orDefaultText(default: T = "" as T): T = this ?: default
