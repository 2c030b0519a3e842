package app.update

import app.AppInstance
import io.reactivex.Single

/** Brings an instance's images up to date. */
interface ImageUpdater {

    /** Emits true when new images were saved, so the open screens need a restart to show them. */
    fun updateImages(instance: AppInstance): Single<Boolean>
}
