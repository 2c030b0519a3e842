/*
 * Loads a chat or feedback channel for this component's entity and shows it inside a full-size
 * frame. onCreateView creates the frame. onViewCreated shows a progress bar and fetches the
 * channel through the API, choosing the call by the CHANNEL_TYPE param. On the main thread it
 * hides the progress bar, then swaps the frame's contents for a ParentComponent built from the
 * parsed channel. createChat builds the list model that carries that param.
 */
package app.translation.tabs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.access.EntityResponse
import campuzapi.ZalveroApiManager
import app.component2.Component
import app.component2.ComponentOwner
import app.zalvero.ZalveroViewUtil
import app.ticket.Broadcast as Translation
import app.component.ParentComponent
import entities.ApiEvent
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import wrapper.CampuzNgWrapper
import timber.log.Timber

class ChannelChatComponent(obj: ComponentModel<*, *>, callback: Component?) : ComponentOwner(obj, callback) {

    private lateinit var chatContainer: FrameLayout

    companion object {
        /**
         * Stores channelType under CHANNEL_TYPE, where computeChatComputer reads it back with the
         * same "chat" default; a new view id is generated for each model built.
         */
        fun createChat(t: Translation, channelType: String = "chat"): ListItemModel {
            val model = ListItemModel(t.entity)
            model.id = View.generateViewId()
            model.tag = "TRANSLATION_CHAT"
            model.setParam("CHANNEL_TYPE",channelType)
            return model
        }
    }

    private fun computeChatComputer(): Single<EntityObject> {
        val api = ZalveroApiManager.current()
        val channelType = componentModel.getParam("CHANNEL_TYPE","chat")
        val stringId=this.entity.stringId
        val id = this.entity.id
        // Only "feedback" picks the feedback channel; "chat" and any other value, such as "poll",
        // load the chat channel.
        return when (channelType) {
            "feedback"->api.getFeedbackChannel(stringId,id)
            "chat"->api.getChatChannelFor(stringId,id)
            else->api.getChatChannelFor(stringId,id)
        }.map {
            it.toChannelEntity()
        }.map(::EntityObject)
    }


    private fun EntityResponse<JsonObject>.toChannelEntity(): ApiEvent {
        // The cast fails on non-object data, which errors the Single and lands in the error
        // handler in onViewCreated.
        return CampuzNgWrapper.current().parseEntityOutside("channel", data as JsonObject)
    }

    private fun createChatView(e: EntityObject): ParentComponent {
        val m = ListItemModel(e)
        m.tag = "channel"
        return ParentComponent(m, this)
    }

    private fun onChannelFetch(e: EntityObject) {

        val parent = createChatView(e)
        // onCreate runs before the view exists, and onViewCreated runs only after the view is in
        // the container, following the component lifecycle order.
        parent.onCreate(null)
        val activity = this.activity
        val view = parent.getOrCreateView(activity, chatContainer)
        chatContainer.removeAllViews()
        chatContainer.addView(view)
        parent.onViewCreated(view)
    }

    /**
     * Takes the entity only to fit doOnSuccess; it runs before onChannelFetch because doOnSuccess
     * precedes the subscribe consumer.
     */
    private fun hideProgress(e: EntityObject) {
        ZalveroViewUtil.hideProgressBar(chatContainer)
    }

    override fun onCreateView(ctx: Context, group: ViewGroup?): View {
        val v = FrameLayout(ctx)
        v.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Must be set here, before onViewCreated and the fetch callbacks touch chatContainer.
        chatContainer = v
        return v
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        ZalveroViewUtil.showProgressBar(chatContainer)
        val subs = computeChatComputer()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::hideProgress)
            .subscribe(::onChannelFetch) {
                // On failure the progress bar is hidden, and the frame keeps no channel view.
                Timber.e(it)
                ZalveroViewUtil.hideProgressBar(chatContainer)
            }
        addToLifecycle(subs)
    }

}
