/*
 * Builds the splash screen and keeps it current: the loader colour comes from the theme, progress
 * from LaunchScreenProgressWatcher, and the background image is loaded with Glide. createView must
 * run before observeStreams or any InitProcess callback, because it assigns the lateinit views
 * those paths use. All subscriptions go into the caller's disposables, which the owner disposes.
 */
package app.launch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import biz.i20.campuzcore.ui.widget.CircularNumberProgressView
import biz.i20.campuzcore.util.ImageType

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import images.DownloadedImages as ImagesDirectory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import app.init.InitProcess

import rx.RxTrackable
import rx.track

import theme.ThemeManager

import timber.log.Timber

import utils.loadStaticImage

import views.setVisible

class SplashView(
  val context: Context,
  instanceInitProcess: InitProcess,
  private val disposables: RxTrackable
) {

  private lateinit var progressView: CircularNumberProgressView
  private lateinit var launchBgImage: ImageView

  init {
    // The callback uses launchBgImage, so it relies on createView having already run.
    instanceInitProcess.addListener(::refreshLaunchBackground)
  }


  fun createView(context: Context, parent: ViewGroup): View {
    return LayoutInflater.from(context)
      .inflate(R.layout.splash_screen, parent, false).apply {
        // These are the only assignments of the lateinit fields.
        progressView = findViewById(R.id.pg)
        launchBgImage = findViewById(R.id.bg)
      }
  }

  fun observeStreams() {
    ThemeManager.current().colorFlow(ThemeManager.ColorType.START_LOADER_COLOR)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::setLoaderColor, Timber::e)
      .track(disposables)

    LaunchScreenProgressWatcher.observeProgress()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::updateProgress,Timber::e)
      .track(disposables)

    loadLaunchBackground()
  }

  private fun loadLaunchBackground() {
    // The emitted value is unused; this only moves the Glide work onto the main thread.
    Single.just(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::applyLaunchBackground, Timber::e)
      .track(disposables)
  }

  // Falls back to the company logo when the launch background can't be loaded.
  private fun applyLaunchBackground(value: Int?) {
    // Cancels any earlier request on the view before starting the new one.
    Glide.with(context).clear(launchBgImage)
    Glide.with(context)
      .loadStaticImage(ImageType.LAUNCH_BACKGROUND)
      .error(ImageType.COMPANY_LOGO)
      .apply(RequestOptions().dontAnimate())
      .into(launchBgImage)
  }

  private fun refreshLaunchBackground(images: ImagesDirectory) {
    // Reloads only when the downloaded images include a file named after the launch background
    // type.
    if (images.findFile(ImageType.LAUNCH_BACKGROUND.machineName) != null) loadLaunchBackground()
  }

  private fun setLoaderColor(color: Int) {
    progressView.setColor(color)
  }

  private fun updateProgress(progress: Float) {
    // The progress view is shown when the first progress value arrives.
    progressView.setVisible(true)
    progressView.setProgress(progress)
  }
}
