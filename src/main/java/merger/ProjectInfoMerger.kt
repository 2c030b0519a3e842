package merger

import app.project.ProjectInfo

/**
 * Completes a bundled project info with the server's: the server's entities fill each type that
 * the bundled one does not hold.
 */
object ProjectInfoMerger {

    fun merge(target: ProjectInfo, remote: ProjectInfo) {
        remote.entities?.let { target.entities = it + (target.entities ?: emptyMap()) }
    }
}
