package app.access

import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import model.EntityObject

/** The access settings, now and after every change. */
fun AccessInteractor.getSettings(): Observable<AccessSettings> = observeSettings()

/** Makes [entity] the target of the next check-ins. */
fun AccessInteractor.setItem(entity: EntityObject) = updateSettings(entity)

/** Every stored check-in transaction, now and after every change. */
fun AccessInteractor.getAllTransactions(): Observable<List<AccessTransaction>> = observeTransactions()

/** Reloads the users that may be checked in. */
fun AccessInteractor.refreshUsers(): Completable = refreshAllUsers()

/** The user with this id, from the stored users or else from the server. */
fun AccessInteractor.getUser(userId: Int): Single<AccessUser> = getUserById(userId)

/** Records a check-in of [userId] from the scanned code. */
fun AccessInteractor.checkInUser(userId: Int, scannedString: String) = addUserScan(userId, scannedString)

/** Records a check-in of a scanned code that names no user. */
fun AccessInteractor.checkSimpleTransaction(scannedString: String) = addScan(scannedString)

/** The place or event check-ins go to; null until one is chosen. */
val AccessSettings.selectedTarget: AccessItem?
    get() = item
