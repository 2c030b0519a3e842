package entity

import holder.SortHolder
import model.SortModel

/**
 * A sort built over a [SortModel]: the model's sort type and params, read and written through
 * this spec. Without a model the spec starts from an empty one.
 */
abstract class BaseSortSpec<M : SortModel, S : BaseSortSpec<M, S>>(model: M?) {

    private val initialModel: M? = model

    /** Created on first use, as [modelType] is only ready once the subclass is constructed. */
    val model: M by lazy { initialModel ?: modelType().getDeclaredConstructor().newInstance() }

    abstract fun modelType(): Class<M>

    abstract fun createHolder(): SortHolder<M, S>

    fun sortType(): String = model.sortType

    fun setSortType(sortType: String) {
        model.sortType = sortType
    }

    fun setParam(key: String, value: Any?) {
        model.params[key] = value
    }

    /** Sets a param; the "type" param also sets the sort type, as a stored sort names it there. */
    fun put(key: String, value: Any?) {
        if (key == "type") setSortType(value.toString())
        setParam(key, value)
    }

    fun getParam(key: String): Any? = model.params[key]

    /** The param as text; "" when missing. */
    fun getString(key: String): String = getParam(key)?.toString() ?: ""

    /** True for true or "true"; [default] when missing. */
    fun getBoolean(key: String, default: Boolean): Boolean =
        when (val value = getParam(key)) {
            is Boolean -> value
            is String -> value.equals("true", ignoreCase = true)
            else -> default
        }

    /** The param's numbers as ints (a parsed list may hold doubles); empty when missing. */
    fun getIntList(key: String): List<Int> =
        (getParam(key) as? List<*>).orEmpty().mapNotNull { (it as? Number)?.toInt() }
}
