package app.delegate

/** A property delegate that holds its value weakly; see [WeakReferenceDelegate]. */
fun <T> weak(): WeakReferenceDelegate<T> = WeakReferenceDelegate()
