/*
 * Shows a zoomable floor image with clickable place polygons for one room at a time, plus an
 * optional search box and a room picker. Loaded entities go through loadEntities and
 * onRoomsLoaded, where IndoorModelInitializer builds an IndoorModel. changeRoom then starts a
 * Glide load of the room's floor image. When the image is ready, filterEntities puts the room's
 * places on the image. Search queries and room-picker choices feed the same filterEntities and
 * changeRoom paths. createView must run first, because every other method uses the binding it
 * assigns.
 */
package app.entity.card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseComponent
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import app.component2.Component
import core.R
import model.ComponentModel
import model.EntityObject
import databinding.ComponentIndoorBinding
import dialog.RoomDialogFragment as RoomSelectorDialog
import store.EntityStore
import app.ui.ext.visibleOrGone
import geometry.Polygon
import io.reactivex.Completable
import io.reactivex.Single
import keyboard.KeyboardHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import model.Image as ImageItem
import polygonal.OnImageReadyListener
import polygonal.PolygonableEntity
import search.SearchWidget
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import app.zalvero.loadImage
import app.data.Place
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class IndoorComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {
    private lateinit var binding: ComponentIndoorBinding
    /**
     * Created only when the component object's "enableSearch" flag is set; when it is null,
     * bindView leaves the search view unattached.
     */
    private val searchWidget = if (obj.getBoolean("enableSearch")) SearchWidget(false) else null
    /**
     * Placeholder with no rooms until onRoomsLoaded replaces it, so the room button stays hidden
     * in the meantime.
     */
    private var indoorModel: IndoorModel = IndoorModel(emptyList(), IndoorRoom(), null)
    /**
     * changeRoom compares rooms by identity, so the first real room always differs from this
     * placeholder and gets loaded.
     */
    private var currentRoom = indoorModel.initialRoom
    /**
     * Resolved once at construction; filterEntities selects it the first time it appears and then
     * sets it to null, so it is never selected again.
     */
    private var startPlace: Place? = EntityStore.instance().find("place", componentObject.getInt("startPlaceId"))?.let { Place(it) }
    /**
     * Counts floor-image requests so a stale result can be dropped: after loads 1 and 2, a bitmap
     * from load 1 sees 1 != 2 and is ignored.
     */
    private var floorLoadId = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.component_indoor, parent, false)
        binding.image.setMaxScale(4f)
        // Stays visible until filterEntities, or a failed latest load, posts the hide.
        ViewUtils.showProgressBar(binding.root)
        ThemeColors.applyTheme(binding.componentIndoorChangeRoom)
        return binding.root
    }

    override fun bindView(v: View) {
        super.bindView(v)
        searchWidget?.let {
            binding.search.visibility = View.VISIBLE
            it.attach(binding.search)
            it.setOnQueryChangeListener { query -> searchQueryChanged(query) }
        }
        binding.componentIndoorChangeRoom.setOnClickListener { showRoomSelector(it) }
        binding.image.setOnPolygonClickListener { clicked, alreadyMatched, polygon -> handlePolygonClick(clicked, alreadyMatched, polygon) }
        binding.image.setOnImageClickListener { open, hasCurrent -> updateSnippetVisibility(open, hasCurrent) }
    }

    private fun searchQueryChanged(query: String) = filterEntities(query)

    private fun handlePolygonClick(clicked: Polygon, alreadyMatched: Boolean, poly: PolygonableEntity): Boolean {
        showEntityInfo(poly as PlaceMapItem)
        // Passes the negation of alreadyMatched back to the image view, after showing the place
        // card.
        return !alreadyMatched
    }

    private fun updateSnippetVisibility(open: Boolean, hasCurrent: Boolean) {
        binding.snippet.entityInfoSubstrate.visibleOrGone(open)
        // Highlights the room button only when the card is closed, nothing is selected and there
        // is more than one room to switch to.
        if (!open && !hasCurrent && indoorModel.rooms.size > 1) {
            KeyboardHelper.highlight(binding.componentIndoorChangeRoom)
        }
    }

    private fun showEntityInfo(poly: PlaceMapItem) {
        EntityCardHolder(this, binding.snippet).bind(poly)
    }

    fun loadFloorImage(im: ImageItem) {
        ViewUtils.showProgressBar(requireView())
        // Captured per request and compared in the callbacks to skip any load that a newer one has
        // replaced.
        val loadId = ++floorLoadId
        Glide.with(getCurrentActivity()).asBitmap().loadImage(im).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, load: Transition<in Bitmap>?) {
                if (loadId != floorLoadId) return
                showFloorImage(ImageSource.cachedBitmap(bitmap))
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A failure hides the progress bar only for the latest request; clearing is a
                // no-op.
                if (loadId == floorLoadId) ViewUtils.postHideProgressBar(binding.root)
            }
            override fun onLoadCleared(errorDrawable: Drawable?) {}
        })
    }

    private fun showFloorImage(source: ImageSource?) {
        if (source == null) return
        // The listener is set before setImage so polygons are placed against the new image, with
        // an empty query so every place in the room shows.
        binding.image.setOnImageReadyListener(object : OnImageReadyListener {
            override fun onImageReady() {
                filterEntities()
            }
        })
        binding.image.setImage(source)
    }

    private fun filterEntities(query: String = "") {
        // A blank query keeps every place; otherwise matching is case-insensitive on title,
        // subtitle or a related organization, exhibit or section's name or info.
        val keep = if (query.isBlank()) currentRoom.places else currentRoom.places.filter { matchesQuery(it, query) }
        val items = keep.map { PlaceMapItem(it) }
        binding.image.setEntities(items)
        // When the filter leaves one place, it is selected and focused unless its polygon is
        // already the visible one.
        if (items.size == 1) {
            val it = items[0]
            if (binding.image.mVisiblePolygon != it.polygon()) {
                binding.image.setCurrentEntity(it)
                binding.image.focusCurrentEntity()
            }
        }
        ViewUtils.postHideProgressBar(binding.root)
        // Select the start place once, as soon as it shows up in the current room
        startPlace?.let { s ->
            if (keep.any { it.id() == s.id() }) {
                // The id check above is followed by a lookup by key. startPlace is cleared only
                // when an item is found, so a miss is retried on the next filter.
                val item = items.firstOrNull { it.place().key() == s.key() }
                if (item != null) {
                    binding.image.setCurrentEntity(item)
                    binding.image.focusCurrentEntity()
                    showEntityInfo(item)
                    startPlace = null
                }
            }
        }
    }

    private fun matchesQuery(place: Place, query: String): Boolean {
        val name = place.title()
        return name.contains(query, true) ||
            place.subtitle().contains(query, true) ||
            place.relatedEntities("organization", "exhibit", "section").any {
                it.getString("name").contains(query, true) || it.getString("info").contains(query, true)
            }
    }

    private fun changeRoom(room: IndoorRoom) {
        // Choosing the room that is already current does nothing, so its image is not reloaded.
        if (currentRoom !== room) {
            currentRoom = room
            (rootComponent.findTopBar())?.setTitleText(room.primary?.title() ?: "")
            // A floor load starts here only if the primary place has an image. onRoomsLoaded
            // covers the initial room's missing image with the model image.
            room.primary?.image()?.let { loadFloorImage(it) }
            // Hides the previous room's place card, which belongs to a place that is no longer
            // shown.
            binding.snippet.entityInfoSubstrate.visibility = View.GONE
        }
    }

    private fun showRoomSelector(view: View) {
        RoomSelectorDialog.newInstance({ changeRoom(it) }, indoorModel.rooms, currentRoom).show(getCurrentActivity().supportFragmentManager, "selectRoom")
    }

    override fun isActive(): Boolean = false

    override fun onStop() {
        super.onStop()
        binding.snippet.entityInfoSubstrate.isEnabled = true
    }

    override fun loadEntities(entities: List<EntityObject>): Completable {
        // Moves the list to the main thread, builds the model there, and completes without passing
        // a value on.
        return Single.just(entities)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { entities -> onRoomsLoaded(entities) }
            .ignoreElement()
    }

    private fun onRoomsLoaded(entities: List<EntityObject>) {
        indoorModel = IndoorModelInitializer(viewObj).buildModel(entities)
        // The room picker is shown only when there is more than one room.
        binding.componentIndoorChangeRoom.visibleOrGone(indoorModel.rooms.size > 1)
        changeRoom(indoorModel.initialRoom)
        // Uses the model-wide image, such as the default one for an empty list, when the initial
        // room's primary place has no image.
        if (indoorModel.initialRoom.primary?.image() == null) indoorModel.image?.let { loadFloorImage(it) }
    }

    companion object
}
