package sources

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.Observable
import app.comments.CommentAddRequest
import app.comments.CommentsComponent
import app.zalvero.api.ApiManager
import data.Comment
import io.reactivex.Single
import model.EntityObject

/**
 * The content whose comments a [CommentsComponent] shows: loads and posts its comments through
 * the "content/{type}/{id}/comments" endpoint and gives the header view shown above them.
 */
abstract class ContentSource(
    protected val component: CommentsComponent,
    val entity: EntityObject
) {

    /** The endpoint's content type for [entity]. */
    protected open val contentType: String
        get() = entity.type

    /** The comments, loaded anew on each subscription. */
    val comments: Single<List<Comment>>
        get() = ApiManager.get().getPostComments(contentType, entity.id).map { Comment.listFrom(it) }

    /** Posts [text] and then loads the comments again, the new one included. */
    fun postComment(text: String): Single<List<Comment>> =
        ApiManager.get().addPostComment(contentType, entity.id, CommentAddRequest(text))
            .flatMap { comments }

    /** Shown above the comments. */
    abstract val headerView: View

    /**
     * Called once the component's view exists: the input's text goes to the component's comment,
     * and the input follows the component's enabled state.
     */
    open fun bind(component: CommentsComponent) {
        val input = component.binding.input
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                component.setCommentText(s)
            }
        })
        input.isEnabled = component.oInputEnabled.get()
        component.oInputEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                input.isEnabled = component.oInputEnabled.get()
            }
        })
    }
}
