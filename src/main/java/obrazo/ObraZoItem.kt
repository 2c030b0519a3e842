/*
 * Shows a full-screen banner and calls finish either when the banner is tapped or five seconds
 * after its view is created. The Factory's create stores the bundled raw banner id in the model
 * for three projects. createView reads that id back, falls back to a cached image keyed "obraZo",
 * and otherwise loads no image at all. The timer's disposable is handed to the component
 * lifecycle. onAttach swaps the top bar's navigation button for a close icon that dispatches a
 * built action.
 */
package obrazo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import com.bumptech.glide.Glide
import app.component2.BaseComponent
import app.component2.Component
import databinding.ComponentFullScreenBannerBinding
import common.ComponentBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentModel
import settings.SettingsManager
import timber.log.Timber
import com.bumptech.glide.request.RequestOptions
import app.zalvero.ImageLoader
import app.zalvero.IntentHelper
import util.loadCachedImage
import java.util.concurrent.TimeUnit

class ObraZoItem constructor(obj: ComponentModel<*, *>, parent: Component) :
        BaseComponent(obj, parent) {

    /**
     * A blank promo URL is ignored, so no empty web page is ever opened.
     */
    fun openBannerLink() {
        val url = SettingsManager.getInstance().promoBannerUrl
        if (!url.isBlank()) {
            IntentHelper.openWebUrl(currentActivity, url)
        }
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        // A value of 0 is treated as no bundled banner, which sends the when below on to the cache
        // check.
        val bannerResource = componentObject.getInt("bannerResource")

        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(ctx),
            R.layout.component_full_screen_banner,
            parent,
            false
        ) as ComponentFullScreenBannerBinding
        binding.component = this

        // A bundled banner resource wins over a cached banner image
        val created =
            Glide.with(currentActivity).run {
                when {
                    bannerResource != 0 -> {
                        load(bannerResource)
                    }

                    ImageLoader.isImageCached("obraZo") -> {
                        loadCachedImage("obraZo")
                    }
                    else -> {
                        null
                    }
                }

            }
        // If neither source applies, the builder is null and the safe calls skip loading.
        // Animation and disk caching are off for whatever does load.
        created?.apply(RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE))?.into(binding.bannerImage)

        binding.bannerImage.setOnClickListener { finish() }


        // finish runs on the main thread five seconds after the view is created, and errors are
        // logged through Timber.
        val disposable = Completable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::finish, Timber::e);
        // Passes the timer's disposable to addToLifecycle, which ties the pending finish call to
        // this component.
        addToLifecycle(disposable);


        return binding.root
    }

    override fun onAttach(v: View) {
        super.onAttach(v)
        // Configure the top bar's navigation button with a close icon
        rootComponent.topBar.let{
            // topBar may be null, in which case both calls are skipped. Otherwise the nav button
            // is hidden and then given the close icon and its action.
            it?.setNavButtonVisible(false)
            it?.setNavButton(R.drawable.ic_close_white_24dp, {
                dispatchAction(ComponentBuilder.build())
            })
        }

    }

    companion object Factory {
        fun create(obj: ComponentModel<*, *>, parent: Component): ObraZoItem {

            // Only these three projects get the bundled banner; others rely on a cached
            // "obraZo" image or show none.
            when {
                IntentHelper.isCurrentProject("gevva") -> obj.putInt("bannerResource", R.raw.fullscreen_ad)
                IntentHelper.isCurrentProject("aran") -> obj.putInt("bannerResource", R.raw.fullscreen_ad)
                IntentHelper.isCurrentProject("app") -> obj.putInt("bannerResource", R.raw.fullscreen_ad)
            }
            return ObraZoItem(obj, parent)
        }
    }

}
