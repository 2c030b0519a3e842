/*
 * Builds and drives a toolbar view. createView inflates the data-bound layout, starts loading a
 * cropped background bitmap, binds the nav button and adds one icon view per entry in the model's
 * ancestors. Icons are built from EntityObject data as image, text or search views and placed in
 * the left or right container. Later calls find them again by view tag or id to replace, recolor,
 * disable or remove them. onEvent fades the background in as the content scrolls, and clicks on
 * icons, avatar, note icon and popup entries become dispatched actions or events. binding is set
 * only in createView, so every method that touches views needs createView to have run first.
 */
package app.topbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.R
import app.action.TopBarEvents
import app.zalvero.ImageLoader
import app.zalvero.ThrottledClickListener
import app.zalvero.ViewUtils
import app.common.loadModel
import app.component2.BaseComponent
import app.component2.Component
import app.config.AppConfig
import app.databinding.ComponentTopBarBinding
import app.display.DisplayInfo
import model.ComponentModel
import model.EntityObject
import event.ViewEvent
import app.eventlist.ScrollState
import app.gallery.ImageStore
import app.icons.IconResolver
import app.image.ImageModel
import app.options.FloatingOption
import app.transform.ScreenSizeTransform
import app.transform.SizeTransform
import app.transform.TopCropTransform
import app.ui.updateVisibility
import users.User
import base.appContext
import app.util.application
import app.util.getInflater
import app.util.loadResource
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import theme.ThemeManager
import theme.ThemeManager.ColorType
import kotlin.math.abs

class TopBarComponent(compObj: ComponentModel<*, *>, parent: Component?) : BaseComponent(compObj, parent) {

    /**
     * Assigned only in createView; any view method called before that throws because the property
     * is uninitialized.
     */
    private lateinit var binding: ComponentTopBarBinding
    private val styleProvider = ThemeManager.getInstance()
    /**
     * Scroll distance in pixels at which the background becomes fully opaque; onEvent also divides
     * by it.
     */
    private var scrollFadeLimit = activity.resources.getDimensionPixelSize(R.dimen.y_scroll_transparency_limit)

    private val navHelper = BirthDateItem(rootComponent.navigationHost(), this)
    /**
     * When true, getBackgroundImage ignores the page's own backgroundImage id.
     */
    private val useDefaultImage = compObj.optBoolean("useDefaultImage")

    /**
     * Negated model flag: the background fades with scrolling unless dontChangeAlpha is set, and
     * createView starts it at alpha 0 in that case or 1 otherwise.
     */
    private val alphaFadeEnabled = !compObj.optBoolean("dontChangeAlpha")

    companion object {
            private val menuIconName = appContext().resources.getResourceEntryName(R.drawable.menu_icon)
            private val close_white_24dp =
                appContext().resources.getResourceEntryName(R.drawable.ic_close_white_24dp)
            private val tick_white_24dp =
                appContext().resources.getResourceEntryName(R.drawable.ic_done)
            private val arrow_back_icon = appContext().resources.getResourceEntryName(R.drawable.ic_act_back)

            private val noteMenuIconName = appContext().resources.getResourceEntryName(R.drawable.note_menu)

            fun getNoteMenuIcon() = noteMenuIconName

            private val questionMenuIconName =
                appContext().resources.getResourceEntryName(R.drawable.question_menu)

            fun getQuestionMenuIcon() = questionMenuIconName

            private val noteViewIconName =
                appContext().resources.getResourceEntryName(R.drawable.note_view_icon)

            fun getNoteViewIcon() = noteViewIconName

            private val edit_pencil = appContext().resources.getResourceEntryName(R.drawable.ic_edit_new)
            private val delete_icon =
                appContext().resources.getResourceEntryName(R.drawable.note_remove_icon)
            private val add_note =
                appContext().resources.getResourceEntryName(R.drawable.ic_new_chat)
    }

    /**
     * Returns only the direct children of both containers, right first, so a SearchView comes back
     * as its FrameLayout wrapper, not as the SearchView.
     */
    private fun getIconViews(): List<View> {
        return listOf(binding.rightIcons, binding.leftIcons)
            .flatMap { it.children }
    }

    /**
     * Starts from the app-wide background and swaps in the page's image only when its id is
     * non-zero, useDefaultImage is off and ImageStore finds it; an id of 0 or an unknown id keeps
     * the default.
     */
    private fun getBackgroundImage(): ImageModel {
        var imageData = ImageLoader.imageFor(ImageType.BACKGROUND_APP)
        val i = rootComponent.pageData().getInt("backgroundImage")
        if (i != 0 && !useDefaultImage) imageData = ImageStore.findById(i) ?: imageData
        return ImageModel(imageData)
    }

    /**
     * Keys are checked in order: any image key wins over text, and text wins over
     * SEARCH_VIEW_PARAM. Data with none of them yields null, so no icon is added.
     */
    private fun createIconView(context: Context, iconData: EntityObject): View? {
        return when {
            iconData.has("image") || iconData.has("imageName") || iconData.has("imageUrl") -> {
                val icon = createImageIcon(context, iconData).also {
                    val tag = iconData.optString("PARAM_ICON_TAG")
                    if (!tag.isNullOrBlank()) it.tag = tag
                }
                icon
            }
            iconData.has("text") -> createTextView(context, iconData)
            iconData.has("SEARCH_VIEW_PARAM") -> createSearchView(context)

            else -> null
        }
    }
    /**
     * Only a SearchView gets a FrameLayout wrapper, sized wrap-content wide and match-parent high
     * and centred vertically; image and text views pass through unchanged, and a null icon stays
     * null.
     */
    private fun wrapInLayout(context: Context, iconData: EntityObject): View? {
        return createIconView(context, iconData)?.let { icon ->
            val wrapper = FrameLayout(context)
            if (icon is SearchView) {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                params.gravity = Gravity.CENTER_VERTICAL

                icon.layoutParams = params
                wrapper.addView(icon)
                // Returns from wrapInLayout itself, so callers add the wrapper and attach their
                // click listener to it.
                return wrapper
            }
            icon
        }
    }

    private fun createImageIcon(context: Context, iconData: EntityObject): ImageView {
        val inflater = getInflater(context)
        // The chosen container only supplies layout params for inflation; attachToRoot is false,
        // so callers add the view themselves.
        val layout = when (iconData.getString("alignment")) {
            "left" -> binding.leftIcons
            else -> binding.rightIcons
        }
        return (inflater.inflate(R.layout.action_button, layout, false) as ImageView).apply {
            // imageUrl takes precedence over the other image keys. The view gets the icon_avatar
            // id that setUserAvatar looks up later, and its image loads asynchronously.
            if (iconData.has("imageUrl")) {
                id = R.id.icon_avatar
                loadAvatar(this, iconData)
            } else {
                // A numeric image id takes precedence over imageName when both are present.
                val res =
                    if (iconData.has("image")) IconResolver.fromImageId(iconData.getInt("image"), context)
                    else IconResolver.fromName(iconData.getString("imageName"), context)

                // Tinted with the theme tint unless the data sets ICON_DONT_TINT.
                if (!iconData.optBoolean("ICON_DONT_TINT")) {
                    setColorFilter(styleProvider.getColor2(ColorType.TINT_COLOR))
                }
                setImageResource(res)
            }
            val tag = iconData.optString("PARAM_ICON_TAG")
            if (!tag.isNullOrBlank()) this.tag = tag

            val padding = context.resources.getDimensionPixelSize(R.dimen.material_toolbar_icon_container_padding)
            setPadding(padding,padding, padding, padding)
        }
    }

    /**
     * Every query change and submit is written into the output context's config and submitted at
     * once through SearchQueryListener.
     */
    private fun createSearchView(context: Context): SearchView {
        return SearchView(context).apply {
            val q = this@TopBarComponent.outputContext.config()

            setOnQueryTextListener(SearchQueryListener(q))
        }
    }

    private fun createTextView(context: Context, iconData: EntityObject): TextView {
        return ViewUtils.createStyledTextView(context).apply {
            if (iconData.has("text")) {
                val color = styleProvider.getColor2(ColorType.TINT_COLOR)
                text = iconData.getString("text")
                gravity = Gravity.CENTER
                setTextColor(color)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }

            val tag = iconData.optString("PARAM_ICON_TAG")
            if (!tag.isNullOrBlank()) this.tag = tag
        }
    }

    /**
     * The bitmap is scaled to the screen size and then cropped from the top to the
     * toolbar-plus-status-bar height. The image is cleared when Glide clears the load, so the view
     * stops holding a bitmap Glide may reuse.
     */
    private fun loadBackgroundImage(context: Context) {
        val toolbarHeight =
            context.resources.getDimensionPixelSize(R.dimen.tool_bar_plus_status_bar_height)
        Glide.with(context).asBitmap().loadModel(getBackgroundImage())
            .apply(
                RequestOptions().transform(
                    ScreenSizeTransform(DisplayInfo.width(context), DisplayInfo.height(context)),
                    TopCropTransform(toolbarHeight)
                )
            )
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.backgroundImage.setImageDrawable(null)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.backgroundImage.setImageBitmap(resource)
                }
            })
    }

    /**
     * The URL is trimmed of control characters and spaces; a blank URL falls back to the
     * placeholder drawable. Both requests share the size transform and skip animation.
     */
    private fun loadAvatar(view: ImageView, iconData: EntityObject) {
        val context = view.context
        val sizePx = context.resources.getDimensionPixelSize(R.dimen.avatar_topbar_size)
        val requestOptions = RequestOptions().transform(SizeTransform(sizePx)).dontAnimate()
        Glide.with(context).let {
            val url = iconData.getString("imageUrl").trim { c -> c <= ' ' }
            if (url.isBlank()) {
                loadResource(it, R.drawable.ic_my_profile_ava_placeholder)
            } else {
                it.load(url)
            }
        }
            .apply(requestOptions)
            .into(view)
    }

    /**
     * A new popup, anchored to the more icon, is built on every click, with one item per option in
     * list order.
     */
    private fun showPopupMenu(
        context: Context,
        existingIcon: View,
        options: List<FloatingOption>,
        view: View
    ) {
        val popupMenu = PopupMenu(context, existingIcon)
        val menu = popupMenu.menu
        options.forEach {
            val menuItem = menu.add(it.title())
            menuItem.setIcon(it.icon())
            menuItem.setOnMenuItemClickListener { item ->
                onMenuItemSelected(it, item)
            }
        }
        popupMenu.show()
    }

    /**
     * Returning true marks the click as handled after the option's action has run.
     */
    private fun onMenuItemSelected(option: FloatingOption, item: MenuItem): Boolean {
        option.action().invoke()
        return true
    }

    private fun onAvatarClicked(avatarIcon: EntityObject, topBar: TopBarComponent, view: View) {
        avatarIcon.action()?.let {
            topBar.dispatchAction(it)
        }
    }

    /**
     * Reuses the view tagged noteIcon anywhere under the root; otherwise it builds one from
     * TopBarIcons.noteIcon() and adds it on the right, where addToLayout attaches the note click
     * handler. The view is then shown with the image named by s.
     */
    private fun updateNoteIcon(s: String) {
        var view = binding.root.findViewWithTag<ImageView>("noteIcon")
        val context = binding.leftIcons.context
        if (view == null) {
            view = wrapInLayout(context, TopBarIcons.noteIcon()) as ImageView
            addToLayout(binding.rightIcons, view)
        }
        view.visibility = View.VISIBLE
        view.setImageResource(IconResolver.fromName(s, context))
    }

    /**
     * A null s1 skips the lookup, so a new icon is always created. With a tag, the existing view
     * is reused and its click listener replaced, so the latest action wins.
     */
    fun addIcon(i: Int, action: () -> Unit, s1: String? = null) {
        val context = binding.root.context
        var imageView = if (s1 == null) null else binding.root.findViewWithTag<ImageView>(s1)
        if (imageView == null) {
            val iconData = EntityObject().apply {
                this.put(
                    "imageName",
                    context.resources.getResourceEntryName(i)
                )
            }
            // The tag is set to s1 even when s1 is null.
            imageView = createImageIcon(context, iconData).also { it.tag = s1 }
            addToLayout(binding.rightIcons, imageView)
        }
        imageView.setOnClickListener { view -> runAction(action, view) }
        imageView.setImageResource(i)
    }

    fun addIconFromData(ctx: Context, iconData: EntityObject) {
        addIconView(ctx, iconData)
    }

    /**
     * Clicks dispatch the icon data's action if it has one. Any alignment other than left places
     * the icon on the right.
     */
    private fun addIconView(context: Context, iconData: EntityObject) {
        wrapInLayout(context, iconData)?.let { view ->
            view.setOnClickListener { v -> onIconClicked(iconData, this@TopBarComponent, v) }

            val layout = when (iconData.getString("alignment")) {
                "left" -> binding.leftIcons
                "right" -> binding.rightIcons
                else -> {
                    binding.rightIcons
                }
            }

            addToLayout(layout, view)
        }
    }

    /**
     * Adds the view to the given container. A note icon replaces any existing one in the same
     * container and gets its own click handler.
     */
    private fun addToLayout(layout: LinearLayout, view: View) {
        val tag = (view as? View)?.tag

        // Only one note icon may be shown; replace an existing one
        if (tag is String && tag == "noteIcon") {
            val existingView = layout.findViewWithTag<View>(tag)
            if (existingView != null) {
                layout.removeView(existingView)
            }
            // Set after addIconView's listener, so it replaces it: the note icon sends a
            // noteIconClicked event up instead of running its data action.
            view.setOnClickListener { v -> onNoteIconClicked(this, v) }
        }

        layout.addView(view)
    }

    private fun onIconClicked(iconData: EntityObject, topBar: TopBarComponent, view: View) {
        iconData.action()?.let {
            topBar.dispatchAction(it)
        }
    }

    private fun onNoteIconClicked(topBar: TopBarComponent, view: View) {
        topBar.dispatchEventUp(TopBarEvents.noteIconClicked())
    }

    /**
     * Only the title and nav button are tinted here; icons tint themselves in createImageIcon and
     * createTextView.
     */
    private fun applyTint(viewBinding: ComponentTopBarBinding) {
        val color = styleProvider.getColor2(ColorType.TINT_COLOR)
        viewBinding.componentTopBarTitle.setTextColor(color)
        viewBinding.navBtn.setColorFilter(color)
    }

    private fun runAction(action: () -> Unit, view: View) {
        action()
    }

    override fun onEvent(eventObject: ViewEvent) {
        when (eventObject.name()) {
            "onScrollEvent" -> {
                if (alphaFadeEnabled) {
                    // The payload must be a ScrollState or the cast throws. With a limit of 200
                    // px, an offset of -50 gives min(50, 200) / 200 = 0.25, and any offset beyond
                    // 200 clamps to 1.
                    val obj = eventObject.payload()
                    // Background fades in with the scroll offset, fully opaque at scrollFadeLimit
                    val alpha =
                        Math.min(abs((obj as ScrollState).contentOffset.y()), scrollFadeLimit)
                            .toFloat() / scrollFadeLimit

                    binding.backgroundImage.alpha = alpha
                }
            }

            "updateIconTitle" -> {
                // The payload is the icon name passed to updateNoteIcon.
                val obj = eventObject.payload()
                updateNoteIcon(obj as String)
            }
            else -> {}
        }
    }

    /**
     * SRC_IN recolors image icons while keeping their shape; wrapper views such as the
     * SearchView's FrameLayout match neither branch and are left alone. The title gets the same
     * color.
     */
    fun setIconsColor(i: Int) {
        getIconViews().forEach {
            when (it) {
                is ImageView -> it.setColorFilter(i, PorterDuff.Mode.SRC_IN)
                is TextView -> it.setTextColor(i)
                else -> {
                }
            }
        }
        binding.componentTopBarTitle.setTextColor(i)
    }

    /**
     * Icons and title turn white only for the content_fullscreen template; other layouts keep
     * their current colors.
     */
    fun applyFullscreenColor() {
        rootComponent.pageData().layout()?.let { layout ->
            if (layout.templateName() == "content_fullscreen") {
                setIconsColor(Color.WHITE)
            }
        }
    }

    /**
     * Searches the whole toolbar, so a view in either container can be removed. Only the first
     * match is removed, and nothing happens when no view has the tag.
     */
    fun removeIconByTag(tag: String) {
        val iconView = binding.root.findViewWithTag<View>(tag)
        iconView?.let {
            val parent = it.parent as ViewGroup
            parent.removeView(it)
        }
    }

    /**
     * Left icons are untouched.
     */
    fun clearRightIcons() {
        binding.rightIcons.removeAllViews()
    }

    /**
     * Only direct container children are matched. A disabled icon is not clickable and is dimmed
     * to half alpha.
     */
    fun setIconEnabled(enabled: Boolean, iconTag: String) {
        val icon = getIconViews().firstOrNull { it?.tag == iconTag }
        icon?.apply {
            setEnabled(enabled)
            setClickable(enabled)

            alpha = if (enabled) {
                1.0f
            } else {
                0.5f
            }
        }
    }

    /**
     * The more icon is created once and reused. It is hidden when the list is empty, and its
     * listener is replaced on each call, so the popup always shows the latest options.
     */
    fun showMoreMenu(options: List<FloatingOption>) {
        val context = binding.root.context
        var moreIcon = binding.root.findViewWithTag<ImageView>("moreIcon")
        if (moreIcon == null) {
            moreIcon = TopBarIcons.createMoreIcon(context, binding.rightIcons)
            addToLayout(binding.rightIcons, moreIcon)
        }

        val existingIcon = moreIcon

        existingIcon.updateVisibility(options.isNotEmpty())

        existingIcon.setOnClickListener { view ->
            showPopupMenu(context, existingIcon, options, view)
        }
    }

    /**
     * Order matters: binding must exist before the background load, alpha, icons and tint touch
     * it. The returned topBarRoot is also set as the activity's support action bar.
     */
    override fun createView(ctx: Context, group: ViewGroup?): View {
        binding = DataBindingUtil.inflate<ComponentTopBarBinding>(
            LayoutInflater.from(ctx),
            R.layout.component_top_bar,
            group,
            false
        ).apply {
            setComponent(this@TopBarComponent)
            componentTopBarTitle.text = componentObject.getString("name")
        }

        loadBackgroundImage(ctx)

        binding.backgroundImage.alpha = if (alphaFadeEnabled) 0f else 1f

        // Each ancestor entry becomes an icon through addIconView, so its alignment and action
        // keys apply.
        val list = ArrayList(model().ancestors)
        val view = binding.navBtn

        navHelper.bind(view)

        list.forEach {
            addIconView(ctx, it)
        }

        activity.setSupportActionBar(binding.topBarRoot)

        applyTint(binding)

        return binding.topBarRoot
    }

    fun setNavButtonVisible(visible: Boolean) {
        binding.navBtn.updateVisibility(visible)
    }

    fun setTitle(i: Int) {
        setTitleText(binding.root.context.getString(i))
    }

    /**
     * Clicks on the title, throttled, log the app's build version.
     */
    override fun onAttach(v: View) {
        super.onAttach(v)
        ThrottledClickListener {
            logDebug("Build version = ${application().buildInfo().versionName()}")
        }.attachTo(binding.componentTopBarTitle)
    }

    fun setTitleText(title: String) {
        binding.componentTopBarTitle.text = title
    }

    /**
     * An existing icon_avatar view is reloaded and rebound; otherwise the avatar is added through
     * addIconView. A later lookup by icon_avatar only finds it if the data carries imageUrl, since
     * that key is what sets the id in createImageIcon.
     */
    fun setUserAvatar(user: User) {
        val imageView = binding.root.findViewById<ImageView>(R.id.icon_avatar)
        val avatarIcon = TopBarIcons.avatarIcon(user)
        if (imageView == null) {
            addIconView(activity, avatarIcon)
        } else {
            loadAvatar(imageView, avatarIcon)

            imageView.setOnClickListener { view ->
                onAvatarClicked(avatarIcon, this@TopBarComponent, view)
            }
        }

    }

    fun setVisibleState(visible: Boolean) {
        binding.root.updateVisibility(visible)
    }

    /**
     * Change and submit behave the same way, and each keystroke submits the query. Returning true
     * tells SearchView the event is handled.
     */
    private class SearchQueryListener(private val q: AppConfig) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            q.setQuery(newText)
            q.submit()
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            q.setQuery(query)
            q.submit()
            return true
        }

    }
}
