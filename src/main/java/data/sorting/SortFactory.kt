/*
 * Builds preset sort specs of sort type "key", each naming the field to sort on. SortSpec then
 * uses that key to choose a date comparator or a per-field comparator.
 */
package data.sorting

/*
 * [field] - поле с которым нужно сравнить поле из итерируемых данных, по умолчанию стоит name
 */
object SortFactory {
    fun forField(field: String = "name"): SortSpec =
        SortSpec().apply {
            setSortType("key")
            setParam("key", field)
        }

    fun getDateStartSort(): SortSpec = dateStartSort()

    fun dateStartSort(): SortSpec =
        SortSpec().apply {
            setSortType("key")
            setParam("key", "dateStart")
            setParam("type", "key")
        }

    fun dateDescendingSort(): SortSpec =
        SortSpec().apply {
            setSortType("key")
            setParam("key", "date")
            setParam("type", "key")
            // Sorting is by "date" ascending; SortSpec.sortEntities then reverses the sorted list
            // because this flag is set.
            setParam("descending", true)
        }

    fun weightSort(): SortSpec =
        SortSpec().apply {
            setSortType("key")
            setParam("key", "weight")
            setParam("type", "key")
        }
}
