/*
 * Shows the submissions of one form as a paged list. Each page request passes the form id, limit
 * and offset to the API manager, raises any errors carried in the response, and maps the response
 * through proccessFormSubmission before wrapping each event in an EntityObject. The form id is
 * read from the screen's object under the key identifier, both when the flow is built and again
 * for each mapped response. The loader is cancelled on pause, and rows use the news divider.
 */
package app.feed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.zalvero.api.ApiManager
import network.throwErrorsIfExists
import app.component2.Component
import model.EntityObject
import model.ListItemModel
import entities.ApiEvent
import app.eventlist.BaseListScreen
import mapping.EventMapper
import app.response.SubmissionResponse
import app.source.EntitySourceKey
import app.source.SourceKey
import paging.DataSource
import paging.PagedDataSource
import paging.source.EntitySource
import paging.source.LimitOffset
import rx.Single

class FormListFragment(obj: ListItemModel, m: Component) : BaseListScreen(obj, m) {

    private val apiManager = ApiManager.getInstance()
    private val submissionMapper = EventMapper.getInstance()

    override fun createLoadingFlow(): DataSource {
        // Read once when the flow is built, then captured by the page lambda below.
        val formId = getObj().getInt("identifier")

        // A page with limit 20 and offset 40 passes exactly those two numbers, with the form id,
        // to getFormSubmissions.
        return PagedDataSource.create(
            pagingView = this,
            dataSource = FormSubmissionSource { limitOffset ->
                apiManager.getFormSubmissions(formId, limitOffset.limit, limitOffset.offset).throwErrorsIfExists()
                    .map(::proccessFormSubmission).map { list -> list.map { event -> EntityObject(event) } }
            }
        )
    }

    /**
     * Users in the response are passed to the mapper under the type user before the submissions
     * are mapped, and the result of that call is not used here.
     */
    fun proccessFormSubmission(formSubmissionResponse: SubmissionResponse): List<ApiEvent> {
        val formId = getObj().getInt("identifier")

        formSubmissionResponse.getData().getUsers()?.let {
            submissionMapper.mapEvents(it, "user")
        }
        // Every submission gets a formId property before mapping, so the mapped events carry the
        // form they belong to.
        formSubmissionResponse.getData().getSubmissions()?.forEach { submission ->
            submission.addProperty("formId", formId)
        }

        // A response with no submissions yields an empty list rather than null.
        return formSubmissionResponse.getData().getSubmissions()?.let {
            submissionMapper.mapEvents(it, "submission")
        } ?: emptyList()
    }

    override fun onPause() {
        super.onPause()
        // Runs after the base class has paused.
        viewHolder.getLoader().cancel()
    }

    override fun createItemDecorations(
        ctx: Context,
        entities: List<EntityObject>
    ): List<RecyclerView.ItemDecoration> {
        // Ignores the entities and always returns the single news-style divider.
        return listOf(DividerDecorationFactory.createNewsDivider(ctx, this))
    }

    companion object

}

/**
 * Pages of submissions are keyed by the entity type submission, and paging is reported as
 * supported.
 */
private class FormSubmissionSource(
    dataSource: (LimitOffset) -> Single<List<EntityObject>>
) : EntitySource(dataSource) {
    override fun getSourceKey(): SourceKey {
        return EntitySourceKey("submission")
    }

    override fun supportsPaging(): Boolean {
        return true
    }
}
