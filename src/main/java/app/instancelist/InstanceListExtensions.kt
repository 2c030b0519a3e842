package app.instancelist

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import app.profile2.BindingViewHolder
import app.profile2.ObservableBool
import app.profile2.ObservableValue
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import api.SaasApiManager
import app.core.DebugPreferences
import app.debug.DebugOption
import app.zalvero.InstanceColors
import app.zalvero.IntentHelper
import settings.SettingsManager
import theme.ThemeManager
import app.core.SessionManager
import app.saas.events.EventRepository
import app.saas.events.SaasEventRepository
import biz.i20.campuzcore.saas.model.SingleZalveroInstanceResponse
import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo
import io.reactivex.Single
import network.throwErrorsIfExists

internal fun SessionManager.Companion.get(): SessionManager = obtain()

internal fun SaasEventRepository.Companion.get(): EventRepository = instance

internal fun SaasEventRepository.Companion.getInstance(): EventRepository = instance

/** The repository the instance list pages through. */
internal fun SaasEventRepository.Companion.getCurrentInstance(): EventRepository = instance

/** The instance an instance code belongs to, from the SaaS platform. */
internal fun EventRepository.getInstanceByCode(code: String): Single<SingleZalveroInstanceResponse> =
    SaasApiManager.instance.getInstanceByCode(code)

/**
 * One page of the SaaS platform's instances: [limit] of them from [offset]. An answer with an
 * error object fails.
 */
internal fun EventRepository.getZalveroInstances(limit: Int, offset: Int): Single<List<ZalveroInstanceInfo>> =
    SaasApiManager.instance.getEventsList(limit, offset)
        .throwErrorsIfExists()
        .map { response -> response.data.map { ZalveroInstanceInfo.byServerInfo(it) } }

/** Tints [view] with the theme's colour of [type]. */
internal fun ThemeManager.applyColor(view: View, type: ThemeManager.ColorType) = applyColorTypeTint(view, type)

/** Tints [view] with the theme's default button colour. */
internal fun ThemeManager.applyDefaultColor(view: View) = applyTintToButton(view)

/** The colour of an instance's letter bubble. */
internal fun IntentHelper.getBubbleColor(id: Int): Int = InstanceColors.colorFor(id)

/** The switches of the hidden debug menu. */
internal fun SettingsManager.getDebugOptions(): List<DebugOption> = listOf(
    DebugOption("Debug mode", { DebugPreferences.isDebug }, DebugPreferences::setDebug)
)

internal val SaasServerInfoStorage.instance: SaasServerInfoStorage
    get() = this

internal val SaasServerInfoStorage.servers: List<ZalveroInstanceInfo>
    get() = getServers()

internal fun <T> ObservableValue<T>.getCurrent(): T? = current

internal fun <T> ObservableValue<T>.setCurrent(value: T?) {
    current = value
}

internal fun <T> ObservableValue<T>.update(value: T?) {
    current = value
}

internal fun ObservableBool.setCurrent(value: Boolean) {
    current = value
}

/**
 * Calls [observer] with the flag's value on every change. [notifyObservers] passes the present
 * value to it at once.
 */
internal fun ObservableBool.observe(observer: (Boolean) -> Unit) {
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            observer(current)
        }
    })
}

internal fun ObservableBool.notifyObservers() = notifyChange()

internal fun <B : ViewDataBinding> BindingViewHolder<B>.getBinding(): B = binding
