/*
 * Wraps a possibly null value so it can pass through RxJava streams, which reject null items. Two
 * wrappers are equal when their values are equal, so all empty wrappers are equal.
 */
package app.events

class MaybeModel<T>(
    val value: T? = null
) {

    fun hasValue(): Boolean {
        return value != null;
    }

    fun identity(o: T): T {
        return o;
    }

    override fun equals(o: Any?): Boolean {

        if (this === o)
            return true

        if(o !is MaybeModel<*>)
            return false

        val that = o
        if (value != that.value)
            return false

        return true

    }

    override fun hashCode(): Int {
        return if (value != null) value.hashCode() else 0
    }

    override fun toString(): String {
        return "MaybeModel(model=$value)"
    }

}
