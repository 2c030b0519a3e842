/*
 * Declares a source that streams the currently active broadcast as an Observable.
 */
package app.emoji

import app.model.Broadcast
import io.reactivex.Observable

interface CurrentBroadcastProvider {

  fun observeCurrentBroadcast(): Observable<Broadcast>

}
