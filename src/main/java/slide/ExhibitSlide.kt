/*
 * Shows one exhibit as a pager slide. onCreateView inflates the data-bound layout and wires the
 * favourite checkbox. onViewCreated then binds the site and indoor buttons, loads the logo, fills
 * in the texts and tints the buttons. Displayed values come from an ExhibitState built from the
 * model. When a note event concerns this exhibit, the entity's notes change, the state is rebuilt
 * and the top bar is redrawn so its note icon can switch. Bookmark updates for this model go to
 * the favourite helper, and other events go to the base class.
 */
package slide

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.images.applyImageType
import app.images.loadUrl
import app.navigation.ActionFactory
import app.slider.PagerComponent
import app.ticket.ExhibitState
import app.topbar.TopBarComponent
import biz.i20.campuzcore.util.ImageType
import bindings.ComponentExhibitSliderItemBinding
import com.bumptech.glide.Glide
import model.ComponentModel
import model.EntityObject
import event.ViewEvent
import extensions.inflater
import favorite.FavoriteHelper
import imaging.ImageOptions
import notes.NoteEvent
import paging.UpdateFilter
import presenter.factory.PlaceFactory
import entities.EntityRegistry
import res.ColorIds
import res.DrawableIds
import res.LayoutIds
import theme.ThemeManager
import views.setOptionalText
import views.setText
import views.setVisible

class ExhibitSlide(
    obj: ComponentModel<*, *>,
    parent: PagerComponent
) : BaseSlide(obj, parent) {
    private lateinit var binding: ComponentExhibitSliderItemBinding
    /**
     * This is a var because onEvent replaces it after a note change, so views read the model as it
     * was when the state was last built.
     */
    private var exhibitState = ExhibitState(model)
    /**
     * Lazy, so it is first created by onCreateView's bindCheckBox or by an event, whichever comes
     * first.
     */
    private val helper by lazy { FavoriteHelper(this, model) }

    private fun bindActions() {
        // A null listener means no click handler is set and the site button is hidden.
        val linkAction = PlaceFactory.createLinkListener(
            activity,
            exhibitState.entity
        )?.apply {
            binding.goToSite.setOnClickListener(this)
        }
        // hasLink also decides the indoor button's layout below.
        val hasLink = linkAction != null
        binding.goToSite.setVisible(hasLink)

        // The indoor button collapses to its icon when the site button is shown
        val listener = PlaceFactory.createPlaceListener(
            this,
            exhibitState.entity
        )?.apply {
            binding.indoorClickListener = this
            updateIndoorLayout(binding, hasLink)
        }

        binding.goToIndoorLayout.setVisible(listener != null)
    }

    private fun onNoteClick() {
        ActionFactory.noteAction(model, false)?.let { dispatchAction(it) }
    }

    fun openContent(){
        dispatchAction(ActionFactory.entityAction(model, null, "content"))
    }

    /**
     * The new width is written into the existing layout params object, and the indoor layout is
     * invalidated afterwards.
     */
    private fun updateIndoorLayout(binding: ComponentExhibitSliderItemBinding, visible: Boolean) {
        val params = binding.goToIndoorLayout.layoutParams
        binding.goToIndoorIcon.setVisible(visible)
        binding.goToIndoorText.setVisible(!visible)
        params.width = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        binding.goToIndoorLayout.invalidate()
    }

    private fun tintButtons(binding: ComponentExhibitSliderItemBinding) {
        // The indoor icon and text share one selector tint. The site button uses theme colours for
        // its text and its background separately.
        val tintColor: ColorStateList? = ContextCompat.getColorStateList(
            activity,
            ColorIds.saas_blue_selector
        )
        ViewCompat.setBackgroundTintList(
            binding.goToIndoorIcon,
            tintColor
        )
        ViewCompat.setBackgroundTintList(
            binding.goToIndoorText,
            tintColor
        )
        binding.goToSite.setTextColor(
            ThemeManager.get().getColor2(ThemeManager.ColorType.TINT_COLOR)
        )
        val iconTint = ColorStateList.valueOf(
            ThemeManager.get().getColor2(ThemeManager.ColorType.ADDITIONAL_ELEMENTS_COLOR)
        )
        ViewCompat.setBackgroundTintList(
            binding.goToSite,
            iconTint
        )
    }

    override fun setupTopBar(topBar: TopBarComponent) {
        super.setupTopBar(topBar)
        // Icons are cleared first so that calls repeated after every note event replace the note
        // icon instead of adding another.
        topBar.clearRightIcons()
        topBar.addIcon(
            if (exhibitState.useNoteViewIcon) DrawableIds.note_view_icon else DrawableIds.note_menu,
            ::onNoteClick,
            "note"
        )
    }

    override fun onEvent(eventObject: ViewEvent) {
        val eventType: ViewEvent = eventObject

        when (eventType.name){
            "notesIsUpdated" ->{
                // Events with no NoteEvent payload, or whose parent id differs from this entity's
                // id, are ignored.
                val payload = eventType.payload as NoteEvent?
                val parentId = exhibitState.entity.id
                if (payload != null && parentId == payload.noteParentId){
                    // The note is looked up in the registry by id and wrapped. Event types other
                    // than DELETE and CREATE leave the notes unchanged but still run the refresh
                    // below.
                    val e =
                        EntityObject(
                            EntityRegistry.get().find(
                                payload.note?.id)
                        )

                    if (payload.eventType == NoteEvent.EventType.DELETE){
                        exhibitState.entity.removeNote(e)
                    } else if (payload.eventType == NoteEvent.EventType.CREATE) {
                        exhibitState.entity.addNote(e)
                    }
                    refreshEntity()
                    // The state is rebuilt after refreshEntity so that useNoteViewIcon reflects
                    // the new notes before updateTopBar reads it.
                    exhibitState = ExhibitState((model))
                    updateTopBar()
                }
            }

            "SPECIAL_ENTITY_UPDATED" -> {
                // The payload must be an UpdateFilter, or the cast throws. Updates that don't
                // match this model are dropped without reaching the base class.
                val eventObj: UpdateFilter = eventType.payload as UpdateFilter
                if (eventObj.matches(model) ){
                    if (eventObj.flags.contains("BOOKMARKED")) {
                        helper.handleEvent(eventType)
                    } else{

                        super.onEvent(eventType)
                    }
                }
            }

            else -> {

                super.onEvent(eventType)
            }
        }
    }

    override fun onCreateView(ctx: Context, group: ViewGroup?): View {
        binding =
            DataBindingUtil.inflate(ctx.inflater,
                LayoutIds.component_exhibit_slider_item, group, false)
        // Setting the presenter lets the layout's bindings call back into this slide, for example
        // through the indoor click listener set later.
        binding.presenter = this

        helper.bindCheckBox(binding.favoriteBtn)
        // INVISIBLE keeps the favourite area's space in the layout when the helper reports it
        // hidden.
        binding.favoriteLayout.visibility =
            if (helper.isHidden()) View.INVISIBLE else View.VISIBLE
        return binding.root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        // bindActions uses the binding, so it can only run after onCreateView has inflated it.
        bindActions()
        val glide = Glide
            .with(v.context)
        glide
            .loadUrl(exhibitState.logoUrl)
            .applyImageType(
                context,
                ImageType.COMPANY_LOGO
            )
            .apply(
                ImageOptions()
                    .centerInside()
            )
            .into(binding.companyLogo)

        setText(
            binding.exhibitName,
            exhibitState.name
        )
        setOptionalText(
            binding.exhibitInfo,
            exhibitState.info
        )
        tintButtons(binding)

        // Runs last so the favourite checkbox bound in onCreateView shows the current state.
        helper.refresh()
    }
}
