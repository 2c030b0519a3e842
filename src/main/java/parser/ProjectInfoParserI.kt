package parser

import app.AppInstance
import entities.EntityRegistry
import parsing.ParsedDataHolder
import singleton.SingletonHolder

/**
 * Whether an instance's project info is parsed into the entity store.
 */
class ProjectInfoParserI(private val appInstance: AppInstance) {

    val isParsed: Boolean
        get() = ParsedDataHolder.getInstance().isDataParsed()

    /** Drops the parsed data, so the next init parses the project info again. */
    fun clear() {
        EntityRegistry.get().clear()
    }

    companion object : SingletonHolder<ProjectInfoParserI, AppInstance>(::ProjectInfoParserI)
}
