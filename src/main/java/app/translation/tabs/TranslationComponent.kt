/*
 * Hosts a broadcast screen. onCreate maps each entity update into a Translation, stores it, and on
 * the main thread passes it to bindTo, which sets the top bar title and runs the prepare stage.
 * onPrepared picks a view, checking the cover image first and then the result type. Each show
 * method replaces the frame's contents. The AlneNoView paths keep translationDelegate, which
 * lifecycle callbacks forward to. The web and HTML paths keep embeddedPlayer, which is used only
 * on multi-window changes. Every subscription is handed to addToLifecycle.
 */
package app.translation.tabs

import analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import alneno.AlneNoView
import campuzapi.ZalveroApiManager
import app.component2.Component
import app.component2.ComponentOwner
import app.zalvero.ErrorMessageResolver
import app.ticket.Broadcast as Translation
import common.AppChromeClient
import common.ComponentBuilder
import content.ScreenContent
import dialogs.OptionsDialog
import dornevel.DorneVelView
import entities.ApiEvent
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import media.ContentSource
import model.ComponentModel
import model.EntityObject
import wrapper.CampuzNgWrapper
import player.WebViewDorneVel
import player.YoutubePlayer
import prepare.TranslationPrepareStageModule
import prepare.TranslationViewBuilder
import results.ContentResult
import results.HtmlResult
import results.ScreenResult
import results.TranslationResult
import results.WebPlayerResult
import sizing.Resizable
import timber.log.Timber

class TranslationComponent(obj: ComponentModel<*, *>, callback: Component?) :
    ComponentOwner(obj, callback) {

    /**
     * Set by showWebPlayer and showHtmlContent, and read only by onMultiWindowModeChanged.
     */
    private var embeddedPlayer: DorneVelView? = null
    /**
     * Starts from the entity in init and is replaced on each entity update before bindTo runs;
     * pagers and analytics read it.
     */
    var translation: Translation
    /**
     * Assigned in onCreateView; every show method writes into it, so none may run before the view
     * is created.
     */
    private lateinit var frame: ViewGroup

    var translationDelegate: AlneNoView? = null
        private set

    /**
     * Prepare results are observed on the main thread because every handler builds views.
     */
    private fun bindTo(d: Translation) {
        val topBar = rootComponent.topBar
        topBar?.setTitleText(d.name)
        val sub = TranslationPrepareStageModule(d)
            .prepare()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPrepared(it) }, { onPrepareError(it) })
        addToLifecycle(sub)
    }

    /**
     * The order is restore state (none), create the view, resume, attach it to the frame, then
     * bind it.
     */
    private fun showTranslationScreen(a: ScreenContent) {
        val context = activity
        val pagerComponent = TranslationPagerComponent(this, translation)
        val view: AlneNoView = AlneNoView(
            context,
            a,
            pagerComponent,
            router = ShareActions(this).toRouter()
        )
        view.onRestoreState(null)
        val realView = view.createView(context, frame)
        view.onResume()
        frame.removeAllViews()
        frame.addView(realView)
        view.bindView(realView)
        // Only the AlneNoView paths set translationDelegate. The web and HTML players leave it
        // unchanged, so lifecycle forwarding reaches only those views.
        translationDelegate = view
        applyPlayerSizing(view)
    }

    /**
     * Builds a DorneVelView with the tab pager in pagerWrapper and a WebView-based player in
     * playerWrapper.
     */
    private fun showWebPlayer(url: String) {
        val activity = activity
        val view = DorneVelView.create(activity, frame)
        view.setOnMinimize(::onMinimizeClick)
        embeddedPlayer = view
        val pagerComponent = TranslationPagerComponent(this, translation)
        val pagerView = pagerComponent.createView(activity, view.pagerWrapper)
        pagerComponent.bindView(pagerView)
        view.pagerWrapper.addView(pagerView)
        val chromeClient = AppChromeClient(activity)
        val webView = WebView(activity)
        webView.webChromeClient = chromeClient
        val webPlayer = WebViewDorneVel(webView, url)
        view.playerWrapper.addView(webPlayer.view)
        frame.removeAllViews()
        frame.addView(view.view)
        applyPlayerSizing(view)
    }

    private fun onMinimizeClick() {
        OptionsDialog(activity).show()
    }

    /**
     * Same sequence as showTranslationScreen, but with no screen content and a ContentSource
     * passed to AlneNoView instead.
     */
    private fun showTranslationView(c: ContentSource) {
        val context = activity
        val pagerComponent = TranslationPagerComponent(this, translation)
        val view: AlneNoView = AlneNoView(
            context,
            null,
            pagerComponent,
            c,
            ShareActions(this).toRouter()
        )
        view.onRestoreState(null)
        val realView = view.createView(context, frame)
        view.onResume()
        frame.removeAllViews()
        frame.addView(realView)
        view.bindView(realView)
        translationDelegate = view
        applyPlayerSizing(view)

    }

    /**
     * Shows the resolved error as a long toast, dispatches the builder action, and logs the
     * throwable.
     */
    private fun onPrepareError(e: Throwable) {
        val msg = ErrorMessageResolver.getErrorMessage(e)
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        dispatchAction(ComponentBuilder.instance())
        Timber.e(e)
    }

    /**
     * A cover for the current status wins over every result type; e.g. a WebPlayerResult with a
     * cover present shows the cover view. A result matching no branch leaves the frame with the
     * builder view from onCreateView.
     */
    private fun onPrepared(d: TranslationResult) {
        val coverImage = translation.findCoverForStatus()
        if (coverImage != null) {
            showTranslationView(
                ContentSource.Pair(coverImage.coverImageUrl, coverImage.coverLogoUrl)
            )
            return
        } else if (d is ScreenResult) {
            showTranslationScreen(d.content)
            return

        } else if (d is WebPlayerResult) {
            showWebPlayer(d.url)
            return
        } else if (d is HtmlResult) {
            showHtmlContent(d.html)
            return
        } else if (d is ContentResult) {
            showTranslationView(ContentSource.Direct(d.content))
            return
        }
    }

    /**
     * Same layout as showWebPlayer, except the string goes to YoutubePlayer instead of
     * WebViewDorneVel.
     */
    private fun showHtmlContent(url: String) {
        val activity = activity
        val view = DorneVelView.create(activity, frame)
        view.setOnMinimize(::onMinimizeClick)
        embeddedPlayer = view
        val pagerComponent = TranslationPagerComponent(this, translation)
        val pagerView = pagerComponent.createView(activity, view.pagerWrapper)
        pagerComponent.bindView(pagerView)
        view.pagerWrapper.addView(pagerView)
        val chromeClient = AppChromeClient(activity)
        val webView = WebView(activity)
        webView.webChromeClient = chromeClient
        // The string is passed to YoutubePlayer with the remaining two arguments null.
        val webPlayer = YoutubePlayer(webView, url, null, null)
        view.playerWrapper.addView(webPlayer.view)
        frame.removeAllViews()
        frame.addView(view.view)
        applyPlayerSizing(view)
    }

    private fun applyPlayerSizing(b: Resizable) {
        // Resizes only when either flag is present; with neither flag the view keeps its created
        // size.
        if(translation.hasFlag("disablePlayerHeight")||translation.hasFlag("allowFullscreenEmbedded")){
            b.resize()
        }
    }


    /**
     * Fetches the broadcast by entity id, parses it as "broadcast_item", and wraps it in an
     * EntityObject.
     */
    protected override fun fetchEntity(): Single<EntityObject> {
        val api = ZalveroApiManager.current()
        return api.getBroadcast(entity.id)
            .map { it.toBroadcastEntity() }
            .map(::EntityObject)
    }

    private fun JsonObject.toBroadcastEntity(): ApiEvent {
        return CampuzNgWrapper.current().parseEntityOutside("broadcast_item", this)
    }

    override fun isFullscreenAllowed(): Boolean {
        // Fullscreen is refused for this component in every case.
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.translationDelegate?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getOpt()?.trackOpen(translation.uniqueId)

        val subs = onEntityUpdated(true)
            .map(::Translation)
            .doOnNext { translation = it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::bindTo, ::error)
        addToLifecycle(subs)
    }

    override fun onPause() {
        super.onPause()
        // The delegate leaves the screen before the close is tracked with the current
        // translation's id.
        translationDelegate?.onLeaveScreen()
        AnalyticsTracker.getOpt()?.trackClose(translation.uniqueId)
    }

    override fun onResume() {
        super.onResume()
        translationDelegate?.attachNavigator()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        translationDelegate?.onConfigChangedHideControls(isInMultiWindowMode, newConfig)
        embeddedPlayer?.updateControlsVisibility(isInMultiWindowMode, newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        translationDelegate?.onDestroyView()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        translationDelegate?.onSaveState(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // The delegate's pause is driven by onStop here and again by onDestroy, not by onPause.
        translationDelegate?.onPause()
    }

    override fun onCreateView(ctx: Context, group: ViewGroup?): View {
        val d = TranslationViewBuilder.create(ctx)
        val fl = FrameLayout(ctx)
        val v = fl
        v.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The frame's first child is the builder view; the show methods later clear it with
        // removeAllViews.
        frame = fl
        fl.addView(d.getView())
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        translationDelegate?.onPause()
    }
    override fun handleBack(): Boolean {
        // Back first leaves fullscreen when the delegate is in that state; otherwise, or with no
        // delegate, the parent handles it.
        val delegate = translationDelegate?.takeIf { it.isFullscreenState() }
        return delegate?.toggleFullscreen()
            ?: super.handleBack()
    }

    init {
        // translation has no initializer, so it is assigned here from the entity.
        translation = Translation(entity)
    }
}
