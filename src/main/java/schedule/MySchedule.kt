package schedule

import app.schedule.ScheduleInteractor
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import model.EntityObject

/** The signed-in user's schedule. */
class MySchedule private constructor() {

    /** The schedule's entities followed by the contests the user is registered for. */
    fun getMyScheduleWithContests(): Single<List<EntityObject>> {
        val interactor = ScheduleInteractor.getInstance()
        return Single.zip(
            interactor.getMySchedule(),
            interactor.getContests(),
            BiFunction<List<EntityObject>, List<EntityObject>, List<EntityObject>> { schedule, contests -> schedule + contests }
        )
    }

    companion object {
        private val instance = MySchedule()

        fun current(): MySchedule = instance
    }
}
