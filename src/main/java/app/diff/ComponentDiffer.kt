package app.diff

import app.zalvero.id
import app.zalvero.type
import com.google.gson.JsonObject
import instance.diff.InstanceContentDiff
import screen.layout.ScreenComponent

/**
 * Tells what an open screen has to do after a content update: close when its screen record was
 * deleted, rebuild when it was created again or changed, else nothing. No screen means nothing.
 */
class ComponentDiffer(private val screen: ScreenComponent?) {

    fun calculate(diff: InstanceContentDiff): DiffResult {
        val screenId = screen?.screenObj?.getId() ?: return DiffResult.NOTHING
        return when {
            diff.toDelete.any { it.isScreen(screenId) } -> DiffResult.REMOVE
            (diff.toUpdate + diff.toCreate).any { it.isScreen(screenId) } -> DiffResult.UPDATE
            else -> DiffResult.NOTHING
        }
    }

    private fun JsonObject.isScreen(screenId: Int): Boolean = type == SCREEN_TYPE && id == screenId

    private companion object {
        const val SCREEN_TYPE = "screen"
    }
}
