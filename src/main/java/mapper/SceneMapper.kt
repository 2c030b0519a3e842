package mapper

import model.FiregramInfo
import timeline.Scene
import java.util.concurrent.TimeUnit

object SceneMapper {

    /** Each scene ends where the next one starts; the last one ends at [durationMs]. */
    fun map(scenes: List<FiregramInfo.SceneInfo>, durationMs: Long): List<Scene> =
        scenes.mapIndexed { i, scene ->
            val start = TimeUnit.SECONDS.toMillis(scene.start)
            val end = scenes.getOrNull(i + 1)?.let { TimeUnit.SECONDS.toMillis(it.start) } ?: durationMs
            Scene(scene.title, start, end)
        }
}
