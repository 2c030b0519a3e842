/*
 * Keeps a list of Synopsis objects inside a preference-backed PrefStorage, alongside a
 * BehaviorSubject of Unit.
 */
package biz.i20.campuzcore.ng.engine.manager.protobrain

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.reactivex.subjects.BehaviorSubject
import prefs.PrefDelegate
import storage.BaseStorage
import synopsis.Synopsis

class LocalSynopsisStorage: BaseStorage() {
    private val prefStorage: PrefStorage by PrefDelegate(
        object : TypeToken<PrefStorage>() {}.type,
        PrefStorage(),
        null,
        isPersistent(),
    )
    /**
     * createDefault means each new subscriber immediately receives one Unit.
     */
    private val modifyObserver = BehaviorSubject.createDefault(Unit)

    class PrefStorage {
        // SerializedName fixes the stored JSON key, so renaming the field keeps saved data
        // readable by Gson.
        @SerializedName("localSynopses")
        private var synopses = mutableListOf<Synopsis>()
    }
}
