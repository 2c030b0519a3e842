/*
 * Runs startup for one instance as an RxJava Completable chain: images first, then user info for a
 * logged-in session, then project data, taken from a temporary local copy or else from the server,
 * then parsed and stored. Image and user-info failures are logged and completed, so they never
 * stop the chain. Project-data errors go to handleLoadError, which completes if the parser already
 * reports parsed data and fails otherwise. After that, schedule synchronization runs, and only
 * then is the session reset and the lifecycle woken. The companion helpers take the workflow as an
 * explicit argument.
 */
package app.init

import app.core.sessionManager
import app.norsaza.NorsaZaException as EtagProjectInfoException
import app.core.ImageCache
import app.core.LifecycleManager
import biz.i20.campuzcore.network.NetworkException
import app.saas.ZalveroInstance
import files.InternalStorageProvider
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import app.project.ProjectInfo
import common.mapNetworkErrors
import okhttp3.ResponseBody
import mapping.EventMapper
import parser.ProjectInfoParserI
import retrofit2.HttpException
import retrofit2.Response
import instancestorage.LastInstanceStorage
import instancestorage.TemporaryInstanceStorage
import sync.SyncState
import timber.log.Timber
import update.UpdateProcessor
import user.UserInfo

/**
 * Each instance gets its own workflow, and every collaborator below is looked up or built from
 * zalveroInstance at construction.
 */
class NewInitWorkflow(val zalveroInstance: ZalveroInstance) : InitProcess() {

    companion object {
        private fun logUserInfoLoaded(
            workflow: NewInitWorkflow,
            info: UserInfo,
        ) {
            Timber.tag("NewInitWorkflow").d("Got user info for ${workflow.zalveroInstance}")
        }

        private fun logInitSuccess(
            workflow: NewInitWorkflow,
        ) {
            Timber.tag("NewInitWorkflow").d("Successfully init ${workflow.zalveroInstance}.")
        }

        private fun wakeUpLifecycle() {
            LifecycleManager.getInstance().wakeUp()
        }

        private fun saveEtagOnResponse(
            workflow: NewInitWorkflow,
            response: Response<ProjectInfo>,
        ) {
            workflow.api.saveEtagForResponse(response)
        }

        /**
         * The status code decides the branch: HttpException gives its HTTP code, NetworkException
         * its code field, and any other error gives -1, so it can never take the 304 branch. For
         * example, a NetworkException with code 304 and parsed data completes, while the same
         * error with nothing parsed fails.
         */
        private fun handleLoadError(
            err: Throwable,
            workflow: NewInitWorkflow,
            source: CompletableEmitter,
        ) {
            // If the server sent nothing but the DB already holds parsed data, the app can go on with it.
            val code =
                when (err) {
                    is HttpException -> err.code()
                    is NetworkException -> err.code
                    else -> -1
                }
            Timber.tag("NewInitWorkflow").d("Exception ${err::class.java.simpleName} code=$code")
            if (code == 304) {
                // means the same data
                if (ProjectInfoParserI.getBy(workflow.zalveroInstance).isParsed) {
                    Timber.tag("NewInitWorkflow").d("Data not modified and already parsed.")
                    source.onComplete()
                } else {
                    Timber.tag(
                        "NewInitWorkflow",
                    ).d("Data not modified but db has no data. Clearing etags and init again.")
                    // 304 but nothing parsed: clear the etag for this url so the data is loaded again
                    val url = getUrlToInit(err)
                    // getUrlToInit reads only err.cause, so a 304 that arrives as an unwrapped
                    // HttpException gives null here and no etag is cleared.
                    if (url != null) {
                        workflow.api.clearEtagFor(url)
                    }
                    // The failure wraps both the workflow and the original error.
                    source.onError(EtagProjectInfoException(workflow, err))
                }
            } else if (ProjectInfoParserI.getBy(workflow.zalveroInstance).isParsed) {
                Timber.tag(
                    "NewInitWorkflow",
                ).d("There is not internet to get data but there is data in DB already parsed.")
                // no data from the server, but data is already parsed
                source.onComplete()
            } else {
                // real error
                source.onError(err)
            }
        }

        // try to get url from exception
        private fun getUrlToInit(err: Throwable) = if (err.cause is HttpException) {
            (err.cause as HttpException).response()
                ?.raw()?.request()?.url()?.toString()
        } else {
            null
        }

        private fun readTemporaryInstance(
            workflow: NewInitWorkflow,
            source: MaybeEmitter<ProjectInfo>,
        ) {
            val temporaryInstanceStorage = TemporaryInstanceStorage.getBy(workflow.zalveroInstance)
            val temporaryInstance = temporaryInstanceStorage.takeTemporaryInstance()
            if (temporaryInstance != null) {
                Timber.tag("NewInitWorkflow").d("There is local data for ${workflow.zalveroInstance}")
                // Emitting a value makes getInstanceData skip the server. onComplete leaves the
                // Maybe empty, which triggers the switchIfEmpty fallback.
                source.onSuccess(temporaryInstance)
            } else {
                Timber.tag("NewInitWorkflow").d("There is no local data for ${workflow.zalveroInstance}")
                source.onComplete()
            }
        }

        private fun saveDownloadedImages(
            workflow: NewInitWorkflow,
            response: Response<ResponseBody>,
        ) {
            val body = response.body()
            val code = response.code()
            // 304 means the server confirmed the cached images are unchanged. Any code other than
            // 304 or 200-with-body is only logged and never raised.
            if (code == 304) {
                Timber.tag("NewInitWorkflow").d("Images are already on the disk.")
            } else if (code == 200 && body != null) {
                Timber.tag("NewInitWorkflow").d("Downloaded images for ${workflow.zalveroInstance}. Saving.")
                workflow.imageProcessor.saveArchive(body)
                // The etag is stored only after saveArchive returns, so if saving throws, the next
                // request asks for the full archive again.
                workflow.api.saveEtagForResponse(response)
                Timber.tag("NewInitWorkflow").d("Successfully saved images for ${workflow.zalveroInstance}.")
                // Listeners get the image storage only after a fresh archive is saved, not on a
                // 304.
                workflow.notifyListeners(workflow.internalStorage.images)
            } else {
                Timber.tag("NewInitWorkflow").d("Unable to load images. Error = ${response.errorBody()}")
            }
        }
    }

    private val session = zalveroInstance.sessionManager
    private val api = zalveroInstance.api
    private val imageProcessor = ImageCache(zalveroInstance)
    private val internalStorage = InternalStorageProvider.get(zalveroInstance)
    /**
     * Parsed data is written through this LastInstanceStorage, while isParsed checks go through
     * ProjectInfoParserI.
     */
    private val projectInfoParser = LastInstanceStorage.getBy(zalveroInstance)
    private val scheduleSynchronizer = ScheduleSynchronizer(zalveroInstance)

    /**
     * andThen subscribes each step only after the previous one completes, so user info and data
     * loading wait for the image step to finish.
     */
    private fun fullInitialization(): Completable {
        EventMapper.mapReportEvent(0.0f)
        return downloadImages()
            .andThen(this.tryToGetUserInfo())
            .andThen(getDataAndParse())
    }

    /**
     * logInitSuccess fires when fullInitialization completes, but resetSession and wakeUpLifecycle
     * wait until the schedule synchronization also completes. An error anywhere skips all three.
     */
    override fun init(): Completable {
        Timber.tag("NewInitWorkflow").d("Starting init $zalveroInstance")
        return fullInitialization()
            .doOnComplete { logInitSuccess(this) }
            .andThen(scheduleSynchronizer.tryToSynchronizeWithMySchedule())
            .doOnComplete { resetSession() }
            .doOnComplete { wakeUpLifecycle() }
    }

    /**
     * onErrorResumeNext catches errors from both loading and parse, so a failure inside parse also
     * goes through the 304/already-parsed checks.
     */
    private fun getDataAndParse() = this.getInstanceData()
        .map { parse(it) }
        .ignoreElement()
        .onErrorResumeNext { onLoadProjectInfoError(it) }

    private fun getInstanceData(): Single<ProjectInfo> {
        Timber.tag("NewInitWorkflow").d("Starting getting data for $zalveroInstance")
        // loadProjectDataFromServer runs here while the chain is built, so its log line appears
        // even when local data is used. Its Single is subscribed only if the temporary Maybe is
        // empty.
        return tryToGetTemporaryInstanceData()
            .switchIfEmpty(this.loadProjectDataFromServer())
    }

    /**
     * A failed user-info request is logged and turned into completion, so it never blocks data
     * loading.
     */
    private fun loadUserInfo(): Completable {
        Timber.tag("NewInitWorkflow").d("Getting user info for $zalveroInstance")
        return UpdateProcessor.getUserInfo(zalveroInstance)
            .doOnSuccess { logUserInfoLoaded(this, it) }
            .doOnError(Timber.tag("NewInitWorkflow")::e)
            .ignoreElement()
            .onErrorComplete()
    }

    private fun loadProjectDataFromServer(): Single<ProjectInfo> {
        Timber.tag("NewInitWorkflow").d("Starting loading project/info for $zalveroInstance")
        // The etag is saved on every successful response, before mapNetworkErrors is applied.
        val response = api.loadProjectInfo()
            .doOnSuccess { saveEtagOnResponse(this, it) }
        return response.mapNetworkErrors()
    }

    private fun onLoadProjectInfoError(err: Throwable): Completable {
        Timber.tag("NewInitWorkflow").e(err)
        Timber.tag("NewInitWorkflow").d("Got error, parsing $zalveroInstance")
        // handleLoadError runs only on subscription and settles the Completable through the
        // emitter.
        return Completable.create { source -> handleLoadError(err, this, source) }
    }

    private fun parse(info: ProjectInfo) {
        // The parser and sync state are reset before the new info is stored, so none of the
        // previous project's data is mixed in.
        ProjectInfoParserI.getBy(zalveroInstance).clear()
        SyncState.reset()
        Timber.tag("NewInitWorkflow").d("Parsing data for $zalveroInstance. Parsing.")
        projectInfoParser.setLastInstance(info)
        storeInstanceData(zalveroInstance, info)
        Timber.tag("NewInitWorkflow").d("Info parsed for $zalveroInstance.")
    }

    private fun tryToGetTemporaryInstanceData(): Maybe<ProjectInfo> {
        Timber.tag("NewInitWorkflow").d("Starting getting data locally for $zalveroInstance")
        // The temporary storage is read when the Maybe is subscribed, not when this method is
        // called.
        return Maybe.create { source -> readTemporaryInstance(this, source) }
    }

    private fun tryToGetUserInfo(): Completable {
        Timber.tag("NewInitWorkflow").d("Trying to get user info for $zalveroInstance")
        // Without a logged-in session, the step completes at once and no request is made.
        return if (session.isLoggedIn()) {
            Timber.tag("NewInitWorkflow").d("User is logged in $zalveroInstance")
            this.loadUserInfo()
        } else {
            Timber.tag(
                "NewInitWorkflow",
            ).d("User is not logged in $zalveroInstance. No need to get user info")
            Completable.complete()
        }
    }

    private fun downloadImages(): Completable {
        Timber.tag("NewInitWorkflow").d("Starting download images for $zalveroInstance")
        // map is used only for its side effect; its Unit result is dropped by ignoreElement, and
        // errors are logged and completed.
        return api.loadImages()
            .map { saveDownloadedImages(this, it) }
            .doOnError(Timber.tag("NewInitWorkflow")::e)
            .ignoreElement()
            .onErrorComplete()
    }
}
