package app.holder

/**
 * Binds a [T] to views that belong to [fragment], the component showing them. A holder that is not
 * enabled works in list mode: its taps open the model's entities rather than its own content.
 */
abstract class BaseHolder<P, T>(val fragment: P) {

    open fun isEnabled(): Boolean = false

    fun isListMode(): Boolean = !isEnabled()

    abstract fun bind(model: T)
}
