/*
 * Collects what the app needs before startup and merges it into one PreInitData: instance data
 * from a referral lookup, magic-link data from the launching intent, and a push controller. The
 * factory reads all three from an Activity, and buildInitData turns them into a single Single.
 * When the lookup is absent, fails or finishes empty, buildInitData uses default instance data
 * instead.
 */
package app.launch

import android.app.Activity

import app.context.AppContext

import io.reactivex.Maybe
import io.reactivex.Single

import initialization.PreInitData

import notification.PushHandler

import push.PushController

import app.branch.BranchIoReferral

import app.zalvero.ScreenAccess

import timber.log.Timber

class AppInitializer(
    private val instanceInitData: Maybe<PreInitData.InstanceInitData>?,
    private val magickLinkData: MagickLinkData?,
    val pushController : PushController
) {

    companion object AppInitializerFactory {

        /**
         * The referral lookup is attempted only when both checks hold.
         */
        private fun isEnabled(): Boolean = ScreenAccess.isConnected() && AppContext.get().settings().isActive()

        fun create(activity: Activity): AppInitializer {
            // Null here sends buildInitData straight to the default-data path.
            val instanceCodeProvider = if (isEnabled()) BranchIoReferral.fetchInitData(activity) else null
            // Null when the intent carries no such extra; PreInitData then receives null.
            val magickLinkData = activity.intent.getParcelableExtra<MagickLinkData>("EXTRA_MAGIC_LINK_DATA")
            val pushController = PushHandler.fromIntent(activity.intent)
            return AppInitializer(instanceCodeProvider, magickLinkData,pushController)
        }

    }

    fun buildInitData(): Single<PreInitData> {
        val defaultInstanceInitData = PreInitData.InstanceInitData.createDefault()

        // A Maybe that errors is logged and replaced by the default, and an empty one is swapped
        // for it. A null Maybe skips the chain through the elvis operator.
        return instanceInitData
            ?.onErrorReturn { fallbackInitData(defaultInstanceInitData, it) }
            ?.switchIfEmpty(Single.just(defaultInstanceInitData))
            ?.map(::toPreInitData)
            ?: Single.just(PreInitData(
                magickLinkData,
                defaultInstanceInitData,
                pushController
            ))
    }

    private fun fallbackInitData(defaultInstanceInitData: PreInitData.InstanceInitData, it: Throwable): PreInitData.InstanceInitData {
        Timber.e("Error computing app code")
        Timber.e(it)
        return defaultInstanceInitData
    }

    private fun toPreInitData(it: PreInitData.InstanceInitData): PreInitData = PreInitData(magickLinkData, it, pushController)
}
