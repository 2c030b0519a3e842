package strategy

import app.update.ProjectInfoUpdate
import app.update.UpdateDecision
import app.update.UpdateHard
import app.update.UpdateSoft
import instance.CampuzInstance

/**
 * How new content of the selected instance reaches the app. Its "data_update_type" setting,
 * read once in [create], decides: "default" (stored data replaced as a whole) restarts the app,
 * any other type applies the diff to the open app.
 */
class InstanceUpdateStrategy private constructor(private val appliesDiff: Boolean) {

    fun intercept(instance: CampuzInstance, update: ProjectInfoUpdate): UpdateDecision =
        if (appliesDiff) UpdateSoft(update.projectInfo, update.diff) else UpdateHard

    companion object {

        fun create(instance: CampuzInstance): InstanceUpdateStrategy =
            InstanceUpdateStrategy(appliesDiff(instance.settings.dataUpdateType))
    }
}

/** Whether a "data_update_type" setting lets a content change be applied as a diff. */
internal fun appliesDiff(dataUpdateType: String): Boolean = dataUpdateType != DEFAULT_UPDATE_TYPE

private const val DEFAULT_UPDATE_TYPE = "default"
