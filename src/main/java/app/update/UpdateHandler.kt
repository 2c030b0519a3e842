/*
 * Contract for carrying out an UpdateDecision. handleDecision sends a hard decision to restartApp,
 * a soft one to applySoftUpdate, and completes at once otherwise.
 */
package app.update

import io.reactivex.Completable

interface UpdateHandler {

    fun restartApp(): Completable

    fun handleDecision(updateDecision: UpdateDecision): Completable {
        return when (updateDecision) {
            NeedNoUpdate -> Completable.complete()
            UpdateHard -> restartApp()
            is UpdateSoft -> applySoftUpdate(updateDecision)
        }
    }

    fun applySoftUpdate(updateDecision: UpdateSoft): Completable
}
