/*
 * Wraps the root view inflated from a screen template and finds its content, footer, hamburger bar
 * and background views when it is built. applyScreenStyle picks the styling by template name: the
 * "hamburger_menu" template gets theme gradients and a menu colour, and every other template gets
 * a background image with a fallback.
 */
package screen.layout

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import media.ImageObject
import model.ScreenObject
import model.Template
import parsing.EntityParser
import res.R
import theme.ThemeManager
import theme.ThemeManager.ColorType
import util.GlideExtensions
import app.zalvero.ImageLoader
import app.zalvero.ThemeColors

/**
 * Holds the views of a screen template and applies its background.
 */
class ScreenLayout(
    private val template: Template,
    private val root: View
) {
    init {
        root.findViewById<View>(R.id.topbar)
        root.findViewById<View>(R.id.date)
        root.findViewById<View>(R.id.header)
    }

    /**
     * Every template layout needs a view with id content: a missing one yields null for a non-null
     * property, and construction fails.
     */
    private val content: View = root.findViewById(R.id.content)
    private val hamburgerBar: View? = root.findViewById(R.id.hamburger_menu_left_bar)
    val footer: View? = root.findViewById(R.id.footer)
    private val background: ImageView? = root.findViewById(R.id.background)

    var initialized = false
        private set

    /**
     * Applies background styles based on the current template.
     */
    fun applyScreenStyle(screenObject: ScreenObject) {
        // Only the exact name "hamburger_menu" takes the gradient path; any other name loads a
        // background image.
        if (template.name() == "hamburger_menu") {
            applyGradient()
        } else {
            loadBackgroundImage(screenObject)
        }
    }

    private fun applyGradient() {
        val gradientStart = ColorType.GRADIENT_START_COLOR
        val gradientEnd = ColorType.GRADIENT_END_COLOR

        // Content and footer each get their own drawable instance rather than sharing one, since a
        // Drawable keeps a single set of bounds.
        val gradient = ThemeColors.createGradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientStart, gradientEnd
        )
        val footerGradient = ThemeColors.createGradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientStart, gradientEnd
        )

        ViewCompat.setBackground(content, gradient)
        footer?.let { ViewCompat.setBackground(it, footerGradient) }

        hamburgerBar?.setBackgroundColor(
            ThemeManager.getInstance().getColor(ColorType.MENU_ELEMENT_BACKGROUND_COLOR)
        )

        // Hide footer shadow if footer is empty
        if ((footer as? ViewGroup)?.childCount == 0) {
            // Looked up from the root, so a template without a footer_shadow view is skipped
            // without error.
            root.findViewById<View?>(R.id.footer_shadow)?.visibility = View.GONE
        }
    }

    private fun loadBackgroundImage(screenObject: ScreenObject) {
        // Does nothing when the template has no background ImageView. The image comes from the
        // screen's "backgroundImage" string.
        background?.let { target ->
            val imageObj = EntityParser.parse(screenObject.getString("backgroundImage"))?.let { ImageObject(it) }

            // When displayImage reports failure, the app's static background is loaded through
            // Glide, and content and footer are painted white.
            if (!ImageLoader.displayImage(target, imageObj)) {
                val fallbackImage = ImageObject(ImageLoader.buildStaticRequestFor(ImageType.BACKGROUND_APP))

                GlideExtensions.loadImage(Glide.with(root.context), fallbackImage.imageUrl())
                    .into(target)

                listOfNotNull(content, footer).forEach { viewToClear ->
                    ViewCompat.setBackground(viewToClear, ColorDrawable(Color.WHITE))
                }
            }
        }
    }
}
