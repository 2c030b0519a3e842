/*
 * Turns label sends into throttled creation results and tells the broadcast screen interactor
 * about successful ones. sendLabel and sendEmptyLabel push a request, paired with its label, into
 * a subject. A subscription started at construction lets one through per window and then emits a
 * success response into createLabel. The subscriber on createLabel calls the interactor only when
 * that response succeeds.
 */
package app.broadcast4

import app.api.ActApi
import app.time.TimeProvider
import app.fire.api.ContentService
import app.fire.api.FireApiService
import app.request.LabelRequest as CreateLabelRequest
import app.model.ContentResponse
import app.model.OkResponse
import app.network.Response
import rx.RxTrackable
import rx.RxTrackableImpl
import interactor.BroadcastScreenInteractor
import user.UserManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BroadcastLabelPresenter(
    private val actId: Int,
    private val firegramService: ContentService,
    private val actService: FireApiService,
    private val userManager: UserManager,
    private val broadcastScreenInteractor: BroadcastScreenInteractor,
    private val timeProvider: TimeProvider,
    private val fireApi: ActApi
) : BroadcastLabelContract,
    LabelRequestsContract by ActCommentHelper(actId, actService, fireApi, userManager),
    RxTrackable by RxTrackableImpl() {

    /**
     * Subscribed once, at construction. A subject calls its subscribers on the emitting thread, so
     * the interactor call runs on the computation thread set up in observeLabelRequests.
     */
    private val createLabel = PublishSubject.create<Response<OkResponse>>().apply {
        subscribe({ result ->
            if (result.success) {
                broadcastScreenInteractor.labelOnOnlineScreenCreated()
            }
        }, Timber::e).track()
    }

    private val createLabelRequestSubject = PublishSubject.create<Pair<CreateLabelRequest, String?>>()


    /**
     * Runs after both subjects are initialized because they are declared above it; if this block
     * were moved earlier, observeLabelRequests would read createLabelRequestSubject before it is
     * set.
     */
    init {
        observeLabelRequests().track()
    }

    // Only the first request within the 3-second window is handled
    private fun observeLabelRequests() = createLabelRequestSubject
        .throttleFirst(3, TimeUnit.SECONDS)
        .observeOn(Schedulers.computation())
        .subscribe({ (_, second) ->
            onFireLabelCreated(second)
        }, { err ->
            createLabel.onNext(Response.error(err))
        })

    /**
     * Emits a success response with status ok for each request that passes the throttle.
     */
    private fun onFireLabelCreated(s: String?) {
        val response = OkResponse()
        response.status = "ok"
        createLabel.onNext(Response.success(response))
    }

    override fun close() {
        broadcastScreenInteractor.close()
    }

    /**
     * Requests sent inside the throttle window are dropped without any response.
     */
    override fun sendLabel(label: String?) {
        createLabelRequestSubject.onNext(
            CreateLabelRequest.create(actId, timeProvider, null, label) to label
        )
    }

    override fun loadContent(): Single<ContentResponse> {
        return firegramService.getContent(actId)
    }

    override fun sendEmptyLabel() {
        sendLabel(null)
    }

}
