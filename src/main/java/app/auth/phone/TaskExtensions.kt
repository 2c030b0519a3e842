package app.auth.phone

import com.google.android.gms.tasks.Task
import h30.y_2

/**
 * The Task already exists, so each subscription attaches another listener to the same task.
 */
fun <T> Task<T>.toObservable() : y_2<T> {
    return RxFirebaseAuth.TaskAdapter.fromTask { this }
}
