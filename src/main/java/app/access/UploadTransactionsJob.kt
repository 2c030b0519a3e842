/*
 * Runs as an Evernote job that uploads every access transaction whose status is not SENT, all in
 * one request. The transactions are first marked PENDING. Those not named in the response errors
 * are then marked SENT, and the rest are marked NOT_SENT. Any failure or any exception asks the
 * job system to reschedule.
 */
package app.access

import logging.Logger
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import biz.i20.campuzcore.ng.engine.component.access.AccessStatus
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest

/**
 * This job is responsible for uploading unsent access transactions
 */
class UploadTransactionsJob(
    private val accessInteractor: AccessInteractor = AccessInteractor.instance
) : Job() {

    override fun onRunJob(params: Params): Result {
        val transactions = accessInteractor.transactions.filterNot { it.status == AccessStatus.SENT }

        if (transactions.isEmpty()) {
            return Result.SUCCESS
        }

        // Because only SENT is filtered out, transactions left PENDING by an exception are retried
        // on the next run.
        accessInteractor.updateTransactionStatus(transactions, AccessStatus.PENDING)
        try {
            // A null body throws here and is caught below, which reschedules the job.
            val response = accessInteractor.api.uploadTransactions(transactions).execute().body()!!

            val errors = response.errors
            // A transaction counts as failed when an error carries its uuid, and a null error list
            // means all succeeded. For example, 3 uploads with 1 matching error give 2 SENT, 1
            // NOT_SENT and RESCHEDULE.
            val successfulTransactions = transactions.filterNot { t -> errors?.any { it.uuid == t.uuid } == true }

            // The subtraction relies on AccessTransaction equality, which compares uuid only.
            val failedTransactions = transactions - successfulTransactions

            accessInteractor.updateTransactionStatus(successfulTransactions, AccessStatus.SENT)

            return if (failedTransactions.isEmpty()) Result.SUCCESS else {
                accessInteractor.updateTransactionStatus(failedTransactions, AccessStatus.NOT_SENT)
                Result.RESCHEDULE
            }
        } catch (e: Exception) {
            Logger.error(e)
            return Result.RESCHEDULE
        }
    }

    companion object {
        internal const val TAG = "UploadTransactionsJob"

        fun buildStartNowRequest(): JobRequest.Builder = JobRequest.Builder(TAG).startNow()
    }
}
