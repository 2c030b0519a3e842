package app.broadcast4

import app.model.ContentResponse
import io.reactivex.Single

/** What the online broadcast screen asks of its label presenter. */
interface BroadcastLabelContract {

    fun close()

    /** Sends a label with [label] as its text; null sends one without text. */
    fun sendLabel(label: String?)

    fun loadContent(): Single<ContentResponse>

    fun sendEmptyLabel()
}
