/*
 * Base for profile rows that show a round avatar image loaded from a URL string. The URL lives in
 * an observable string. While a row is bound, a callback registered on that string reloads the
 * image through Glide into the view a subclass returns from getAvatarView, and bindView forces one
 * load right away. Unbinding removes the callback, and the avatar counts as valid only when its
 * string is non-blank.
 */
package app.profile2

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import observable.LoadingState
import observable.ObservableString
import bindings.contextOf

abstract class AvatarItem<Binding : ViewDataBinding>(
    private val avatarUrl: String,
    val itemTitle: String,
    val showTitle: Boolean,
    private val onAvatarClicked: () -> Unit
) : BindingItem<Binding>(), SelectableItem, ProfileItem {

    /**
     * Backs the required property and isRequired; setChanged writes the separate wrongFlag
     * instead.
     */
    private var wrongValue = false

    val wrongFlag = ObservableBool()
    private var wrong by wrongFlag

    val titleText = ObservableStringValue()
    val titleFlag = ObservableBool()

    val editableFlag = ObservableBool()
    /**
     * JvmName renames the delegated setter so it does not clash on the JVM with the
     * setEditable(Boolean) override below.
     */
    @set:JvmName("editableFlag") private var editable by editableFlag

    val avatar = ObservableString(avatarUrl)

    /**
     * Constructed with true only when the initial URL is non-blank.
     */
    val placeholderState = LoadingState(!avatarUrl.isBlank())

    private var loadCallback: Observable.OnPropertyChangedCallback? = null

    init {
        titleText.set(itemTitle)
        titleFlag.set(showTitle)
    }

    abstract fun getAvatarView(binding: Binding): ImageView

    fun invokeAvatarClick() {
        onAvatarClicked()
    }

    fun loadAvatar(uri: Uri) {
        avatar.set(uri.toString())
    }

    override fun bindView(holder: BindingViewHolder<Binding>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        // Drops the callback from an earlier bind so that only the latest holder reacts to avatar
        // changes.
        loadCallback?.let { avatar.removeOnPropertyChangedCallback(it) }
        loadCallback = AvatarLoadCallback<Binding>(holder, this).apply {
            avatar.addOnPropertyChangedCallback(this)
        }
        // Fires the new callback once so the current URL loads without waiting for a change.
        avatar.notifyChange()
    }

    override fun getViewHolder(v: View): BindingViewHolder<Binding> {
        val holder = super.getViewHolder(v)
        // Kept out of recycling because the load callback holds a reference to this holder until
        // unbind.
        holder.setRecyclable(false)
        return holder
    }

    override fun unbindView(holder: BindingViewHolder<Binding>) {
        super.unbindView(holder)
        // Clearing the callback stops later loadAvatar calls from drawing into a view that is no
        // longer bound.
        loadCallback?.also {
            avatar.removeOnPropertyChangedCallback(it)
            loadCallback = null
        }
    }

    override var required: Boolean get() = wrongValue; set(required) {
        wrongValue = required
    }

    override fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun setChanged(changed: Boolean) {
        wrong = changed
    }

    fun isRequired() = wrongValue

    override fun isValid() = !avatar.get().isBlank()

    class AvatarLoadCallback<VB: ViewDataBinding>(private val holder: BindingViewHolder<VB>, private val item: AvatarItem<VB>) : Observable.OnPropertyChangedCallback() {

        // Runs on every avatar change: the placeholder shows while the image loads, and the image
        // is center-cropped and then cut to a circle.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            Glide.with(contextOf(holder.binding))
                .load(item.avatar.get())
                .apply(ImageRequestOptions().placeholder(R.drawable.ic_my_profile_ava_placeholder)
                    .transform(CenterCrop(), CircleCrop()))
                .into(item.getAvatarView(holder.binding))
        }
    }
}
