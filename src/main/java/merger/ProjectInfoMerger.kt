package merger

import app.project.ProjectInfo

/**
 * Completes a bundled project info with the server's: the server's entities are taken over.
 */
object ProjectInfoMerger {

    fun merge(target: ProjectInfo, remote: ProjectInfo) {
        remote.entities?.let { target.entities = it }
    }
}
