package sd

import android.view.View
import app.component2.Component
import app.text.TextViewHolder
import app.ui.base.BaseRecyclerAdapter
import app.zalvero.api.ApiManager
import dimens.dpToPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.EntityObject
import res.StringIds
import vm.News

/**
 * The like toggle of a news item with its like count ("isLiked", "likesCount" on the entity).
 * A tap changes and stores the state at once and sends it to the server; a failed request puts
 * the state back and shows the error.
 */
class LikesAttacher private constructor(private val component: Component) :
    BaseRecyclerAdapter<TextViewHolder>(TextViewHolder.Factory) {

    private var entity: EntityObject? = null
    private var holder: TextViewHolder? = null

    fun bind(news: News) {
        entity = news.entity
        show()
    }

    /** Shows the stored like state again, e.g. after a like update of this entity. */
    fun refresh() {
        entity?.update()
        show()
    }

    override fun bindViewHolder(holder: TextViewHolder) {
        super.bindViewHolder(holder)
        this.holder = holder
        holder.textView.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        holder.textView.contentDescription = holder.textView.context.getString(StringIds.news_like)
        holder.textView.setOnClickListener { toggle() }
        show()
    }

    private fun show() {
        val view = holder?.textView ?: return
        val entity = entity
        if (entity == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val mark = if (entity.getBoolean("isLiked")) "\u2665" else "\u2661"
        view.text = "$mark ${entity.getInt("likesCount")}"
    }

    private fun toggle() {
        val entity = entity ?: return
        val liked = !entity.getBoolean("isLiked")
        setLiked(entity, liked)
        val api = ApiManager.getInstance()
        val request = if (liked) api.createLike(entity.type, entity.id) else api.removeLike(entity.type, entity.id)
        component.addDisposable(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { cause ->
                    setLiked(entity, !liked)
                    component.showException(cause)
                })
        )
    }

    private fun setLiked(entity: EntityObject, liked: Boolean) {
        entity.put("isLiked", liked)
        entity.put("likesCount", (entity.getInt("likesCount") + if (liked) 1 else -1).coerceAtLeast(0))
        entity.save()
        show()
    }

    companion object {
        fun create(component: Component): LikesAttacher = LikesAttacher(component)
    }
}
