/*
 * Shows the menu button area either as the menu header image or as the current instance's name
 * with a two-letter initials badge. createView inflates the binding before bindMenuItem runs. This
 * order is required because the show methods write to the lateinit binding. bindMenuItem uses
 * SaasEventRepository to pick which of the two views to show. navigateToMenu forwards a menu
 * event, and the button color is read from the theme when it is first used.
 */
package app.instancelist

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.zalvero.InstanceColors
import app.zalvero.loadImage
import app.component2.Component
import app.component2.ComponentOwner
import app.core.ImageCache
import attributes.ImageAttribute
import biz.i20.campuzcore.R
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import kotlin.text.take
import databinding.ComponentSaasMenuImageBinding
import events.EventFactory
import model.CampuzInstanceInfo
import java.util.Locale
import model.ComponentModel
import app.saas.events.EventRepository
import app.saas.events.SaasEventRepository
import theme.ThemeManager

class SaasMenuImageComponent(obj: ComponentModel<*, *>, parent: Component?) :
    ComponentOwner(obj, parent) {

    private lateinit var binding: ComponentSaasMenuImageBinding
    @get:JvmName("menuButtonColorLazy") private val menuButtonColor by lazy { ThemeManager.getInstance().getColor(ThemeManager.ColorType.SAAS_MENU_BUTTON_COLOR) }

    init {
        val image = obj.getInt("image")
        // The model's integer image value is stored as the "image" attribute.
        setImage(ImageAttribute.of("image", image))
    }

    private fun bindMenuItem(eventRepository: EventRepository) {
        val currentInstance = eventRepository.getCurrentInstance()
        // With no current instance the header image is shown, even if none is cached.
        if (currentInstance == null) {
            showMenuHeaderImage()
            return
        }

        // A cached header image takes precedence over the instance's name text.
        if (ImageCache.getInstance().hasImage(ImageType.MENU_HEADER)) {
            showMenuHeaderImage()
        } else {
            showMenuItemText(currentInstance)
        }
    }

    private fun showMenuHeaderImage() {
        binding.image.visibility = View.VISIBLE
        listOf(binding.nameText, binding.initialsText).forEach {
            it.visibility = View.GONE
        }
        // Glide is bound to the current activity, and the header image is loaded into the image
        // view.
        val requestBuilder = Glide.with(getCurrentActivity()).loadImage(ImageType.MENU_HEADER)
        requestBuilder.into(binding.image)
    }

    private fun showMenuItemText(instanceInfo: CampuzInstanceInfo) {
        binding.image.visibility = View.GONE
        listOf(binding.nameText, binding.initialsText).forEach {
            it.visibility = View.VISIBLE
        }
        binding.nameText.text = instanceInfo.name
        // Example: the name "campus" gives "CA". A name shorter than two characters is used whole.
        binding.initialsText.text = instanceInfo.name.take(2).uppercase(Locale.getDefault())
        // The badge background is tinted with a color chosen from the instance id. SRC_ATOP keeps
        // the drawable's shape and replaces its color.
        binding.initialsText.background.colorFilter = PorterDuffColorFilter(
            InstanceColors.colorFor(instanceInfo.id),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    fun getMenuButtonColor() = menuButtonColor

    fun navigateToMenu() {
        forwardEvent(EventFactory.menuEvent())
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(ctx),
            R.layout.component_saas_menu_image,
            parent,
            false
        )
        binding.setComponent(this)

        bindMenuItem(SaasEventRepository.getInstance())
        return binding.root
    }
}
