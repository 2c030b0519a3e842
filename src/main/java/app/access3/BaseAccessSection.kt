/*
 * Shows a list of entries the current user has access to, with a title, a text, and loading and
 * empty flags bound to the layout. createView inflates the layout, binds this component and
 * subscribes to UserInfoBus. Each user info it emits goes through getEntryIds, which subclasses
 * supply, to a database lookup whose rows replace the observed entries list. Subclasses also
 * supply the string resources for the two labels.
 */
package app.access3

import adapters.BindingAdapterFactory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.access2.UserInfoBus
import app.component2.BaseComponent
import app.component2.Component
import databinding.AccessSectionBinding
import db.AppDatabase
import diffing.ItemListUpdater
import items.ItemHolder
import app.lifecycle.EventLogger
import lists.ObservableItemList
import model.ComponentModel
import observable.LoadingState
import observable.PrefsHelper
import res.LayoutIds
import app.response.UserInfoResponse as UserInfo
import app.zalvero.ErrorReporter

abstract class BaseAccessSection(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {
    private lateinit var binding: AccessSectionBinding
    private val entries = ObservableItemList<ItemHolder>()
    val emptyFlag = LoadingState()
    val textLabel = PrefsHelper()
    val titleLabel = PrefsHelper()
    /**
     * Starts true, so the loading state shows until the first user info is loaded or an error
     * arrives.
     */
    val loading = LoadingState(true)

    abstract fun getEntryIds(userInfo: UserInfo): List<Int>
    abstract fun getTextRes(): Int
    abstract fun getTitleRes(): Int

    /**
     * On error the previously shown entries stay in place; only the loading state is cleared.
     */
    private fun onError(t: Throwable) {
        ErrorReporter.report(t)
        hideLoading()
    }

    private fun hideLoading() {
        loading.set(false)
    }

    private fun loadEntries(userInfo: UserInfo) {
        val ids = getEntryIds(userInfo)
        // This local list shadows the field; this.entries below is the observed list the adapter
        // shows.
        val entries = AppDatabase.instance.entityDao().getByIds("program", ids).map { ItemHolder(it) }
        ItemListUpdater.update(this.entries, entries)
        emptyFlag.set(entries.isEmpty())
        hideLoading()
    }

    private fun subscribeToUserInfo() = UserInfoBus.observeUserInfo().subscribe(this::loadEntries, this::onError)

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), LayoutIds.component_access_section, parent, false)

        binding.setComponent(this)

        val dispose = subscribeToUserInfo()
        EventLogger.attach(dispose, this)

        textLabel.set(ctx.getString(getTextRes()))
        titleLabel.set(ctx.getString(getTitleRes()))
        binding.recyclerView.setAdapter(BindingAdapterFactory.instance.create(entries))

        return binding.root
    }
}
