/*
 * Binds a synopsis list row: it stores the model and its share link, publishes navigation and
 * loading state, chooses a highlighted or ripple background, and writes the title and relative
 * creation time. The overflow menu from ShareMenuHelper runs share and delete actions that read
 * the synopsis and link saved by the last bind. So showActionMenu needs bind to have run first,
 * because both fields are lateinit. Deletion is reported to the owner through onSynopsisDeleted
 * with the synopsis uuid.
 */
package synopsis

import android.view.View
import androidx.databinding.ObservableField
import databinding.SynopsisItemBinding
import app.component2.Component
import app.core.NetworkTime
import org.ocpsoft.prettytime.PrettyTime
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ui.ViewTextHelper
import android.R.attr as AttrIds
import synopsis.BR
import res.ColorIds
import observable.LoadingState
import observable.ObservableValue
import app.zalvero.IntentHelper
import app.zalvero.ShareMenuHelper
import adapter.BaseViewHolder
import synopsis.Synopsis
import event.SynopsisEvent

class SynopsisItemViewHolder(private val component: Component,
                             binding: SynopsisItemBinding,
                             private val onSynopsisDeleted: (String) -> Unit
) : BaseViewHolder<Synopsis, SynopsisItemBinding>(binding) {

    /**
     * Текущий синопсис
     */
    private lateinit var synopsis: Synopsis

    /**
     * Ссылка на синопсис
     */
    private lateinit var shareUrl: String

    val selectionState = ObservableValue(View.VISIBLE)

    val visibilityState = LoadingState()

    val navigationEvents = ObservableField<SynopsisEvent>()

    private var shareText = ""

    override fun bind(model: Synopsis) {

        binding.setViewHolder(this)
        synopsis = model
        navigationEvents.set(SynopsisEvent(component, model))
        // Also exposes this holder under the handler variable, so the layout can call its public
        // methods such as showActionMenu.
        binding.setVariable(BR.handler, this)
        shareText = model.shareText

        // Выясняем фон в зависимости от того, выделена ячейка или нет
        val bgColor: Int? =
                if (model.isHighlighted) {
                    ColorIds.light_gray
                } else {
                    // The theme's selectableItemBackground is resolved to a resource id once and
                    // cached for all instances; the TypedArray is recycled right after reading. If
                    // the attribute is unresolved, getResourceId yields 0.
                    if (mSelectableItemBackground == null) {
                        val attrs = intArrayOf(AttrIds.selectableItemBackground)
                        val array = binding.root.context.obtainStyledAttributes(attrs)
                        mSelectableItemBackground = array.getResourceId(0, 0)
                        array.recycle()
                    }
                    mSelectableItemBackground
                }

        // Устанавливаем фон
        if (bgColor != null) {
            // Either value is applied as a resource id: a color resource when highlighted,
            // otherwise the resolved ripple drawable.
            binding.root.setBackgroundResource(bgColor)
        }

        // A missing link or URL becomes an empty string, so sharing still runs and sends "".
        shareUrl = model.link?.url.orEmpty()
        visibilityState.set(model.state)
        ViewTextHelper.setText(binding.title, model.title)
        ViewTextHelper.setText(binding.createdDate, getCreatedDate(model))
    }

    private fun getCreatedDate(synopsis: Synopsis): String {
        // This is the clock skew (network minus device time), subtracted so PrettyTime, which
        // measures from device time, reports the distance by network time.
        val currentTime = NetworkTime.getNetworkTime() - Date().time
        val synopsisDate = Date(TimeUnit.SECONDS.toMillis(synopsis.created) - currentTime)
        // A new PrettyTime is built on each call with the current default locale, unlike the
        // shared instance in BaseSynopsisViewHolder.
        return PrettyTime(Locale.getDefault()).format(synopsisDate) ?: ""
    }

    /**
     * Оповещает об удалении
     */
    private fun onDeleteClick() {
        // The callback receives the uuid of the synopsis from the last bind.
        onSynopsisDeleted(synopsis.uuid)
    }

    /**
     * Метод, отображающий всплывающее меню для action_more кнопки.
     */
    fun showActionMenu() {
        // The menu receives the bound synopsis and method references; share or delete run only
        // when the user picks a menu item.
        ShareMenuHelper.show(binding.actionMore, synopsis,
                this::onShareClick,
                this::onDeleteClick
        )
    }

    /**
     * Делится ссылкой на синопсис
     */
    fun onShareClick() {
        // Shares the link URL stored at bind, not the synopsis share text.
        IntentHelper.shareText(component.activity, shareUrl)
    }

    companion object {

        private var mSelectableItemBackground: Int? = null

    }

}
