package holder

import com.google.gson.Gson
import entity.BaseSortSpec
import model.SortModel

/**
 * Builds sort specs of one kind from their models, or from a model stored as JSON.
 */
class SortHolder<M : SortModel, S : BaseSortSpec<M, S>>(
    private val factory: (M?) -> S,
    private val modelClass: Class<M>
) {

    fun create(model: M?): S = factory(model)

    fun fromJson(json: String): S = factory(Gson().fromJson(json, modelClass))

    fun toJson(spec: S): String = Gson().toJson(spec.model, modelClass)
}
