package app.access

import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import io.reactivex.Observable
import model.EntityObject

/** The access settings, now and after every change. */
fun AccessInteractor.getSettings(): Observable<AccessSettings> = observeSettings()

/** Makes [entity] the target of the next check-ins. */
fun AccessInteractor.setItem(entity: EntityObject) = updateSettings(entity)
