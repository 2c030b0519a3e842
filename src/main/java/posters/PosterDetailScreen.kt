/*
 * Shows one poster as a vertical column of image, title, description, details and an asset list,
 * and refills it whenever the base screen emits an updated entity. The poster field starts from
 * the screen's entity object and is replaced on every emission in loadPoster, so fetchEntity,
 * bindTo and the edit and delete actions read the latest copy. Edit and delete buttons go on the
 * top bar only for the poster's owner. Delete asks for confirmation, calls the API behind a
 * full-screen progress bar, then navigates back. Each subscription is handed to addToLifecycle.
 */
package posters

import navigation.actionBack
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.component2.Component
import ui.dialog.Dialogs
import editor.ScreenType
import model.ComponentModel
import model.EntityObject
import entitylist.EntitiesView
import images.ImageComponent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import media.ImageData
import models.Poster
import app.navigation.ActionFactory
import app.zalvero.api.ApiManager
import app.options.FloatingOption
import mapping.EventMapper as NgWrapper
import network.throwErrorsIfExists
import screens.BaseScreen
import app.core.UserSessionManager
import styles.PaddingStyle
import styles.TextStyle
import app.text.TextItem
import timber.log.Timber
import app.topbar.TopBarComponent
import ui.ViewUtil
import units.dpToPx

/**
 * Detail view of a single poster.
 */
class PosterDetailScreen(
    model: ComponentModel<*, *>,
    component: Component?
) : BaseScreen(model, component) {

    /**
     * Replaced by loadPoster on each updated entity; onViewCreated reads ownerId from whichever
     * copy is present at that moment.
     */
    private var poster = Poster(entityObject())

    private val imageHolder = ImageComponent.create(context())
    private val titleView = TextItem()
    private val descriptionView = TextItem()
    private val detailsView = TextItem()
    private val entitiesView = EntitiesView(context())

    /**
     * Assigned only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tableLayout: LinearLayout

    private fun onDeleteClick() {
        Dialogs.builder(context())
            .setMessage(R.string.confirm_deletion)
            .setPositiveButton(R.string.yes) { dialog, index -> deletePoster() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The progress bar is shown before the request, and doFinally hides it on both success and
     * error. Success navigates back and failure goes to error.
     */
    private fun deletePoster() {
        ViewUtil.showProgressBarAboveWholeScreen()
        val apiManager = ApiManager.current()
        val disposable = apiManager.posterApi.deletePoster(poster.id)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { ViewUtil.hideProgressBarAboveWholeScreen() }
            .subscribe(
                { execute(actionBack()) },
                ::error)
        addToLifecycle(disposable)
    }

    private fun onEditClick() {
        execute(
            ActionFactory.open(
                ScreenType.forEdit(poster.entity)
            )
        )
    }

    /**
     * Runs on every onResume. doOnNext swaps in the new Poster before map reads the field, so
     * bindTo receives the fresh copy on the main thread. Stream errors are only logged.
     */
    private fun loadPoster() {
        val disposable = onEntityUpdated()
            .doOnNext { poster = Poster(it) }
            .map { poster }
            .doOnComplete { Timber.e("") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::bindTo, Timber::e)
        addToLifecycle(disposable)
    }

    /**
     * Fetches by the current poster id. The response goes through throwErrorsIfExists, then its
     * data is parsed as a "poster" entity and wrapped in an EntityObject.
     */
    override fun fetchEntity(): Single<EntityObject> {
        val apiManager = ApiManager.current()
        return apiManager.posterApi.getPoster(poster.id)
            .throwErrorsIfExists()
            .map { it.data }
            .map { data -> NgWrapper.current().parseEntityOutside("poster", data) }
            .map { entity -> EntityObject(entity) }
    }

    override fun onResume() {
        super.onResume()
        loadPoster()
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        tableLayout = LinearLayout(context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and orientation 1 is vertical. The 96dp
        // bottom padding adds space below the last child.
        tableLayout.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
        tableLayout.setOrientation(1)
        tableLayout.setPadding(0, 0, 0, dpToPx(96))

        // Children are stacked top to bottom in the order they are added here.
        tableLayout.addView(imageHolder.inflate(context, tableLayout).root())
        tableLayout.addView(titleView.inflate(context, tableLayout, PaddingStyle()).root())
        tableLayout.addView(descriptionView.inflate(context, tableLayout, SecondaryTextStyle(context)).root())
        tableLayout.addView(detailsView.inflate(context, tableLayout).root())
        tableLayout.addView(entitiesView.createViewHolder(context, tableLayout).container())

        return tableLayout
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        val ownerId = poster.ownerId
        // Requiring a positive id means an owner id of 0 or below never counts as mine. For
        // example, with ownerId 0 and session userId 0, no buttons are shown.
        val isMine = ownerId > 0 && ownerId == UserSessionManager.getInstance().userId
        val options = if (isMine) listOf(
            FloatingOption(
                R.id.edit, R.drawable.ic_edit,
                getString(R.string.edit), ::onEditClick),
            FloatingOption(
                R.id.delete, R.drawable.ic_delete,
                getString(R.string.delete), ::onDeleteClick)
        ) else emptyList<FloatingOption>()

        // With no top bar, no buttons are set, so the options list is dropped.
        val topBar: TopBarComponent? = rootComponent().topBar()
        topBar?.setButtons(options)
    }

    /**
     * The thumbnail is the URL of the first asset typed "assetImage", used even if it is blank.
     * With no such asset, the first non-blank URL is used instead. For assets [file "", file
     * "b.jpg"] that gives "b.jpg". If no URL qualifies, ImageData receives null.
     */
    fun bindTo(poster: Poster) {
        val asset = poster.assets.firstOrNull { it.type == "assetImage" }
        var thumbnail: String? =
        asset?.url

        // Without an image asset, fall back to the first non-blank asset URL.
        if (thumbnail == null) {
            thumbnail = poster.assets.mapNotNull { item -> item.url.takeUnless { it.isBlank() } }.firstOrNull()
        }

        imageHolder.bind(ImageData(thumbnail))
        titleView.setText(poster.title)
        descriptionView.setText(poster.description)
        detailsView.setText(poster.details)
        // Every asset, including the one shown as the thumbnail, becomes a row in the list.
        entitiesView.setItems(poster.assets.map { it.toEntityObject() })
    }

    /**
     * Applies the base style, then 12sp text in the secondary dark colour. The context is kept for
     * the colour lookup.
     */
    private class SecondaryTextStyle internal constructor(private val c: Context) : TextStyle() {
        override fun styleText(view: TextView) {
            super.styleText(view)
            view.setTextSize(12f)
            view.setTextColor(ContextCompat.getColor(c, R.color.text_dark_secondary))
        }
    }
}
