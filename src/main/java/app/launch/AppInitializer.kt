package app.launch

import android.app.Activity

import core.AppContext

import h30.m_2
import h30.y_2

import initialization.PreInitData

import notification.PushHandler

import push.PushController

import app.branch.BranchIoReferral

import app.zalvero.ScreenAccess

class AppInitializer(
    private val instanceInitData: m_2<PreInitData.InstanceInitData>?,
    private val magickLinkData: MagickLinkData?,
    val pushController : PushController
) {

    companion object AppInitializerFactory {

        private fun isEnabled(): Boolean = ScreenAccess.isConnected() && AppContext.get().settings().isActive()

        fun create(activity: Activity): AppInitializer {
            // Referral data is looked up only when connected and settings are active; otherwise
            // buildInitData uses the default directly.
            val instanceCodeProvider = if (isEnabled()) BranchIoReferral.fetchInstanceInitData(activity) else null
            // A missing extra leaves magickLinkData null.
            val magickLinkData = activity.intent.getParcelableExtra<MagickLinkData>("EXTRA_MAGIC_LINK_DATA")
            val pushController = PushHandler.fromIntent(activity.intent)
            return AppInitializer(instanceCodeProvider, magickLinkData,pushController)
        }

    }

    fun buildInitData(): y_2<PreInitData> {
        val defaultInstanceInitData = PreInitData.InstanceInitData.createDefault()

        return instanceInitData
            ?.v { fallbackInitData(defaultInstanceInitData, it) }
            ?.C(y_2.u(defaultInstanceInitData))
            ?.v(::toPreInitData)
            ?: y_2.u(PreInitData(
                magickLinkData,
                defaultInstanceInitData,
                pushController
            ))
    }

    /**
     * Logs and substitutes the default so a failed lookup still produces init data.
     */
    private fun fallbackInitData(defaultInstanceInitData: PreInitData.InstanceInitData, it: Throwable): PreInitData.InstanceInitData {
        ba0.a_2.f("Error computing app code")
        ba0.a_2.g(it)
        return defaultInstanceInitData
    }

    private fun toPreInitData(it: PreInitData.InstanceInitData): PreInitData = PreInitData(magickLinkData, it, pushController)
}
