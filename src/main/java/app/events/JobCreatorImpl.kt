/*
 * Maps the tag "UploadTransactionsJob" to a new UploadTransactionsJob, and any other tag to null.
 */
package app.events

import app.access.UploadTransactionsJob
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class JobCreatorImpl : JobCreator {
    override fun create(tag: String): Job? {
        return when (tag) {
            "UploadTransactionsJob" -> UploadTransactionsJob()
            else -> null
        }
    }
}
