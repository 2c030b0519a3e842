package locality

import io.reactivex.disposables.Disposable
import rx.RxTrackable
import rx.RxTrackableImpl
import java.util.WeakHashMap

/** The tagged subscriptions of each header holder, kept as long as the holder lives. */
private val holderSubscriptions = WeakHashMap<LocalityHeaderHolder, RxTrackable>()

private fun LocalityHeaderHolder.subscriptions(): RxTrackable =
    synchronized(holderSubscriptions) { holderSubscriptions.getOrPut(this) { RxTrackableImpl() } }

/** Keeps this subscription under [tag] for [holder]; one already kept under that tag is disposed. */
fun Disposable.handledBy(tag: String, holder: LocalityHeaderHolder): Disposable =
    holder.subscriptions().addTagged(tag, this)

/** Disposes the subscription kept under [tag], if any. */
fun LocalityHeaderHolder.unsubscribe(tag: String) {
    subscriptions().removeSubscription(tag)
}
