/*
 * Keeps one CampuzInstance's access-control state (settings, a list of scan transactions and a
 * cached user list) in preferences through PrefDelegate, and exposes settings and transactions as
 * streams. A scan is first checked against the newest transaction and skipped if it repeats it.
 * Otherwise a NOT_SENT transaction is appended and announced on the transactions subject. In both
 * cases the upload job is cancelled and run again. User lookups read the cached list first, then
 * fall back to the API and store what it returns. Observers only see a change when a method calls
 * onNext on the matching subject, so assigning the public properties directly emits nothing.
 */
package biz.i20.campuzcore.ng.engine.component.access

import app.access.AccessItem
import app.access.AccessSettings
import app.access.AccessTransaction
import app.access.AccessUser
import app.access.EntityResponse
import app.access.UploadTransactionsJob
import base.BaseInteractor
import biz.i20.campuzcore.network.NetworkException
import com.evernote.android.job.JobManager
import com.google.gson.reflect.TypeToken
import model.EntityObject
import network.throwErrorsIfExists
import app.zalvero.IntentHelper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections
import kotlin.math.absoluteValue
import prefs.PrefDelegate
import app.response.ListResponse
import retrofit2.Response
import instance.CampuzInstance
import app.core.NetworkTime
import app.core.networkTimeSeconds
import app.core.UserSessionManager
import singleton.SingletonHolder

class AccessInteractor(zalveroInstance: CampuzInstance) : BaseInteractor() {


    companion object : SingletonHolder<AccessInteractor, CampuzInstance>(::AccessInteractor)


    /**
     * Each key is built from a base name and the instance, so every instance stores its settings,
     * transactions and users under its own names.
     */
    private val settingsKey = IntentHelper.buildPrefName("AccessInteractorSettings", zalveroInstance)
    private val transactionsKey =
        IntentHelper.buildPrefName("AccessInteractorTransactions", zalveroInstance)
    private val allUsersKey =
        IntentHelper.buildPrefName("AccessInteractorAllUsers", zalveroInstance)
    private val session = zalveroInstance.settings()
    private val roles = UserSessionManager.of(zalveroInstance)
    val api = zalveroInstance.api


    /**
     * These subjects carry only a signal: the observe methods read the stored property when a
     * value is emitted, and createDefault makes a new subscriber receive the current value at
     * once.
     */
    private val refreshTransactions = BehaviorSubject.createDefault(Unit)
    private val refreshSettings = BehaviorSubject.createDefault(Unit)


    /**
     * The TypeToken type is passed so that Gson can handle the generic type. Only assigning the
     * property goes through the delegate's setter.
     */
    var settings: AccessSettings by PrefDelegate<AccessSettings>(
        object : TypeToken<AccessSettings>() {}.type,
        AccessSettings(),
        settingsKey,
        isPrefsEnabled()
    )
    var transactions: MutableList<AccessTransaction> by PrefDelegate<MutableList<AccessTransaction>>(
        object : TypeToken<MutableList<AccessTransaction>>() {}.type,
        ArrayList(),
        transactionsKey,
        isPrefsEnabled()
    )
    var allUsers: MutableList<AccessUser> by PrefDelegate<MutableList<AccessUser>>(
        object : TypeToken<MutableList<AccessUser>>() {}.type,
        ArrayList(),
        allUsersKey,
        isPrefsEnabled()
    )


    fun isVerifiedRoleConfigured(): Boolean {
        // A role id of 0 means no verified role is configured.
        return session.verifiedUserRole != 0
    }


    fun isVerifiedAccount(): Boolean {
        return hasVerifiedRole(roles.roles)
    }


    fun hasAnyMatchingRole(): Boolean {
        // Collections.disjoint returns true when no element is shared, so this is false if either
        // list is empty.
        return !Collections.disjoint(
            roles.roles,
            session.verifyAccessRoles
        )
    }


    /**
     * After a user is scanned, We create a TRANSACTION
     */
    fun addUserScan(userId: Int, scannedString: String) {
        // The content type is fixed to "user", so the duplicate check compares the last
        // transaction's contentId with userId and its contentType with "user".
        runTransactionWithUpload(userId, "user", scannedString, ::addTransactionForUser)
    }


    /**
     * After a item(without being a user) is scanned, We create a AccessTransaction
     */
    fun addScan(scannedString: String) {
        runScanWithUpload(scannedString, ::addTransactionScan)
    }


    fun addTransaction(contentId: Int, contentType: String, scannedString: String) {
        runTransactionWithUpload(contentId, contentType, scannedString, ::addTransactionDefault)
    }


    fun updateTransactionStatus(
        notSentTransactions: List<AccessTransaction>,
        newStatus: AccessStatus
    ) {
        // Removes the given transactions by equality, then appends copies with the new status, so
        // the updated items move to the end. Reassigning hands the new list to the delegate.
        transactions = transactions.minus(notSentTransactions)
            .plus(
                notSentTransactions.map { it.copy(status = newStatus) }
            ).toCollection(ArrayList())

        notifyTransactionsChanged()
    }


    fun verifyUser(user: AccessUser): Completable {
        // The cached user gets the verified role only after the call succeeds and
        // throwErrorsIfExists finds no error.
        return api.verifyUser(user)
            .throwErrorsIfExists()
            .doOnSuccess { replaceVerifiedUser(user) }
            .ignoreElement()
    }

    fun refreshAllUsers(): Completable {
        // body()!! throws when the response has no body, before any error check runs.
        return api.loadUsers()
            .map { unwrapUsersResponse(it) }
            .throwErrorsIfExists()
            .map { it.data }
            .doOnSuccess(::replaceAllUsers)
            .ignoreElement()
    }


    fun observeSettings(): Observable<AccessSettings> {
        return refreshSettings.map { settings }
    }

    fun observeTransactions(): Observable<List<AccessTransaction>> {
        return refreshTransactions.map { transactions }
    }

    fun getUserById(userId: Int): Single<AccessUser> {
        // A cached user is returned without a network call. Otherwise the loaded user is added to
        // allUsers, and a 404 is turned into UserNotFoundException.
        return findUserById(userId)?.let { user ->
            Single.just(user)
        } ?: api.loadUser(userId)
            .map { unwrapUserResponse(it) }
            .throwErrorsIfExists()
            .map { requireNotNull(it.data) }
            .doOnSuccess(::storeLoadedUser)
            .onErrorResumeNext { mapUserLoadError(it) }
    }


    fun updateSettings(entity: EntityObject) {
        // Only item is replaced; every other settings field keeps its value.
        settings = settings.copy(item = AccessItem.from(entity))

        refreshSettings.onNext(Unit)
    }

    fun hasVerifiedRole(roles: List<Int>): Boolean {
        return roles.contains(session.verifiedUserRole)
    }

    private fun runScanWithUpload(scanned: String, record: (String) -> Unit) {
        val lastTransaction = lastTransaction // true if transaction is similar to the last transaction
        // A scan counts as a repeat when it has the same url as the newest transaction, the
        // configured item does not differ from that transaction's item, and the transaction is at
        // most 60 seconds old. For example, the same code scanned at 100 s and again at 130 s is
        // recorded once.
        val canSkipScan = lastTransaction != null &&
                lastTransaction.url == scanned &&
                !hasOtherSettings(lastTransaction) &&
                !isStale(
                    lastTransaction
                )


        if (!canSkipScan) {
            record(scanned)
        }
        // The upload job runs even when the scan was skipped, so transactions that are not yet
        // sent get another upload attempt on every scan.
        cancelAndRunUploadJob()
    }

    private fun runTransactionWithUpload(
        userId: Int,
        contentType: String,
        scanned: String,
        record: (Int, String, String) -> Unit
    ) {
        val lastTransaction = lastTransaction // true if transaction is similar to the last transaction
        // Uses the same rule as runScanWithUpload, but matches on contentId and contentType
        // instead of the url.
        val canSkipScan = lastTransaction != null &&
                (lastTransaction.contentId == userId && lastTransaction.contentType == contentType) &&
                !hasOtherSettings(lastTransaction) &&
                !isStale(
                    lastTransaction
                )
        if (!canSkipScan) {
            record(userId, contentType, scanned)
        }
        cancelAndRunUploadJob()
    }

    private fun cancelAndRunUploadJob() {
        // Any jobs already queued under the upload tag are cancelled before the scheduler runs
        // again.
        JobManager.instance().getAllJobsForTag(UploadTransactionsJob.TAG).forEach { it.cancel() }

        UploadTransactionsJob.instance().scheduler.run()
    }


    private fun addTransactionDefault(
        userId: Int,
        contentType: String,
        scanned: String
    ) {
        // apply changes the stored list in place; the reassignment is what passes it to the
        // delegate's setter.
        transactions = transactions.apply {
            // authorId is null when the session user id is 0 or negative. Timestamps are in
            // network-time seconds, which is the unit isStale compares against. This variant
            // records "user_scan" and no item.
            add(
                AccessTransaction(
                    authorId = UserSessionManager.getInstance().userId.takeIf { it > 0 },
                    timestamp = NetworkTime.networkTimeSeconds,
                    status = AccessStatus.NOT_SENT,
                    contentId = userId,
                    contentType = contentType,
                    comment = settings.comment,
                    type = "user_scan",
                    url = scanned
                )
            )
        }

        notifyTransactionsChanged()
    }


    private fun addTransactionForUser(
        userId: Int,
        contentType: String,
        scanned: String
    ) {
        transactions = transactions.apply {
            // Unlike addTransactionDefault, this stores the current item, uses type "access_check"
            // and sets uid to the scanned id.
            add(
                AccessTransaction(
                    authorId = UserSessionManager.getInstance().userId.takeIf { it > 0 },
                    timestamp = NetworkTime.networkTimeSeconds,
                    status = AccessStatus.NOT_SENT,
                    contentId = userId,
                    contentType = contentType,
                    item = settings.item,
                    type = "access_check",
                    comment = settings.comment,
                    url = scanned,
                    uid = userId
                )
            )
        }

        notifyTransactionsChanged()
    }


    private fun addTransactionScan(scanned: String) {
        transactions = transactions.apply {
            // Only the raw string is known here, so content fields and uid stay null, while item
            // and comment come from settings.
            add(
                AccessTransaction(
                    authorId = UserSessionManager.getInstance().userId.takeIf { it > 0 },
                    timestamp = NetworkTime.networkTimeSeconds,
                    status = AccessStatus.NOT_SENT,
                    contentId = null,
                    contentType = null,
                    item = settings.item,
                    type = "access_check",
                    comment = settings.comment,
                    url = scanned,
                    uid = null
                )
            )
        }

        notifyTransactionsChanged()
    }


    private val lastTransaction
        get() = transactions.lastOrNull()


    /**
     * With no item configured, nothing counts as different. Otherwise a changed item forces a new
     * transaction.
     */
    private fun hasOtherSettings(transaction: AccessTransaction) = settings.item != null && settings.item != transaction.item

    private fun isStale(transaction: AccessTransaction): Boolean {
        val now = NetworkTime.networkTimeSeconds

        // absoluteValue also treats timestamps ahead of now as stale. For example, now 1000 and
        // timestamp 1061 gives 61, which is more than 60.
        return (now - transaction.timestamp).absoluteValue > 60
    }


    private fun unwrapUsersResponse(response: Response<ListResponse<AccessUser>>): ListResponse<AccessUser> {
        return response.body()!!
    }

    private fun replaceAllUsers(list : List<AccessUser>){
        // The same list is cleared and refilled, then reassigned so the delegate stores it.
        allUsers = allUsers.apply {
            clear()
            addAll(list)
        }
    }

    private fun unwrapUserResponse(response: Response<EntityResponse<AccessUser>>): EntityResponse<AccessUser> {
        return response.body()!!
    }


    private fun replaceVerifiedUser(user: AccessUser){
        // Replaces the cached entry with the same id, or appends one if none exists. In both cases
        // the copy carries the verified role added to its roles.
        allUsers = allUsers.toMutableList().let { list ->
            val newUser = user.copy().apply {
                roles.add(session.verifiedUserRole)
            }

            val index = list.indexOfFirst { it.id == user.id }

            if(index != -1){
                list.set(index, newUser)
            }
            else list.add(newUser)

            list
        }
    }

    private fun notifyTransactionsChanged() {
        refreshTransactions.onNext(Unit)
    }

    fun findUserById(userId: Int?): AccessUser? {
        return allUsers.find { it.id == userId }
    }

    private fun storeLoadedUser(user: AccessUser) {
        // Appends without checking ids; the only caller is getUserById, and only after a cache
        // miss.
        allUsers = allUsers.plus(user).toCollection(ArrayList())
    }

    private fun mapUserLoadError(throwable: Throwable): Single<AccessUser> {
        // Only a NetworkException whose error code is 404 is mapped; any other error passes
        // through unchanged.
        val mappedThrowable = if(throwable is NetworkException && throwable.response?.error?.code == 404){
            UserNotFoundException()
        } else {
            throwable
        }
        return Single.error(mappedThrowable)
    }


    /**
     * Emitted by getUserById when the API reports the user as not found.
     */
    class UserNotFoundException : Throwable()
}
