/*
 * Keeps a persisted list of server infos and the currently selected one, both stored as
 * Gson-serialized Kotpref preferences. Every list write goes through saveServers, which stores the
 * list and emits on a BehaviorSubject. Selecting a server removes any entry with the same id and
 * then appends it with order equal to the list size. On first access, the init block re-selects
 * the stored current server and then drops entries whose ids repeat.
 */
package biz.i20.campuzcore.saas

import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.chibatching.kotpref.gsonpref.gsonPref
import instance.CampuzInstance
import io.reactivex.subjects.BehaviorSubject
import model.CampuzInstanceInfo
import timber.log.Timber

object SaasServerInfoStorage : KotprefModel() {

    /**
     * Null until setCurrentServer receives a server; it is read back when the object initializes.
     */
    private var currentServerInfo by gsonNullablePref<CampuzInstanceInfo>()

    private var userServersStorage by gsonPref<List<CampuzInstanceInfo>>(ArrayList())

    /**
     * The subject is created on the first getChangeSubject call and starts with one Unit, so a new
     * subscriber gets a value at once.
     */
    private val changeSubjectLazy = lazy { BehaviorSubject.createDefault(Unit) }

    /**
     * This runs after the delegates and changeSubjectLazy above, because those declarations come
     * first; saveServers depends on the subject.
     */
    init {
        currentServerInfo?.let {
            selectServer(it)
        }

        removeDuplicateServers()
    }

    /**
     * Sorts ascending by order; sortedBy is stable, so servers with equal orders keep their stored
     * sequence.
     */
    private val sortedServers: List<CampuzInstanceInfo>
        get() = userServersStorage.sortedBy { it.order }

    /**
     * Only zero orders are replaced by the index, so [A(0), B(5), C(0)] is saved as A0, B5, C2.
     */
    private fun saveServers(servers: List<CampuzInstanceInfo>) {
        servers.forEachIndexed { index, server ->
            if (server.order == 0) {
                server.order = index
            }
        }
        userServersStorage = servers
        getChangeSubject().onNext(Unit)
    }

    private fun addServer(server: CampuzInstanceInfo) {
        val list = sortedServers.toMutableList()
        // Both branches yield list.size, so with three stored servers the new one gets order 3.
        server.order =
            if (list.isEmpty()) 0 else list.size
        list.add(server)
        saveServers(list)
    }

    private fun removeDuplicateServers() {
        val servers =
            sortedServers.distinctBy { it.id }
        saveServers(servers)
    }

    private fun getChangeSubject(): BehaviorSubject<Unit> = changeSubjectLazy.value

    fun getServers(): List<CampuzInstanceInfo> = sortedServers

    fun getCurrentServer(): CampuzInstanceInfo? {
        return currentServerInfo
    }

    fun hasCurrentServer(): Boolean = currentServerInfo != null

    /**
     * The list is saved even if no id matches, so observers still receive a change event.
     */
    fun removeServer(id: Int) {
        val servers = sortedServers.filter { it.id != id }
        saveServers(servers)
    }

    /**
     * Passing null clears the current server and leaves the list unchanged.
     */
    fun setCurrentServer(server: CampuzInstanceInfo?) {
        Timber.d("Branch.IO setCurrentServer $server")
        currentServerInfo = server
        server?.let {
            selectServer(it)
        }
    }

    /**
     * Removing then adding moves the server to the end of the list; this causes two saves and two
     * emissions.
     */
    fun selectServer(newServer: CampuzInstanceInfo) {
        removeServer(newServer.id)
        addServer(newServer)
    }

    fun getCurrentServerInfoDto(): CampuzInstance? {
        // Null when no current server is stored.
        return currentServerInfo?.let(::CampuzInstance)
    }
}
