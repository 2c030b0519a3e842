/*
 * Lets any Firebase Task be turned into a Single by handing itself to RxFirebaseAuth.fromTask.
 */
package app.auth.phone

import com.google.android.gms.tasks.Task
import io.reactivex.Single

fun <T> Task<T>.toObservable() : Single<T> {
    return RxFirebaseAuth.TaskAdapter.fromTask { this }
}
