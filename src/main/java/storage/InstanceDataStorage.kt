package storage

import app.AppInstance
import app.project.ProjectInfo
import entities.EntityRegistry
import mapping.EventMapper
import singleton.SingletonHolder

/**
 * Keeps an instance's project data where the screens read it: each entity list of the project
 * info is parsed into the entity store under its type.
 */
class InstanceDataStorage(private val appInstance: AppInstance) {

    /** Drops the stored entities. */
    fun clear() {
        EntityRegistry.get().clear()
    }

    /** Stores the entities of [info]; records with the type and id of stored ones replace them. */
    fun save(info: ProjectInfo) {
        val mapper = EventMapper.getInstance()
        info.entities.orEmpty().forEach { (type, list) ->
            mapper.parseEntities(list, type)
        }
    }

    companion object : SingletonHolder<InstanceDataStorage, AppInstance>(::InstanceDataStorage)
}
