package strategy

import app.update.ProjectInfoUpdate
import app.update.UpdateDecision
import app.update.UpdateHard
import app.update.UpdateSoft
import instance.SaasInstance

/**
 * How new content of the SaaS platform reaches the app, by the platform's "data_update_type"
 * setting as it stands at each check (see [InstanceUpdateStrategy]).
 */
class SaasUpdateStrategy {

    fun intercept(instance: SaasInstance, update: ProjectInfoUpdate): UpdateDecision =
        if (appliesDiff(instance.settings.dataUpdateType)) {
            UpdateSoft(update.projectInfo, update.diff)
        } else {
            UpdateHard
        }
}
