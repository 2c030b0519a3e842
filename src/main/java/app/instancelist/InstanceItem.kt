package app.instancelist

import android.graphics.Color

import androidx.databinding.k_2

import app.R
import app.bindings.context
import app.brand.AppInfoSource
import app.zalvero.IntentHelper
import app.databinding.ItemInstanceBinding
import app.profile2.BindingItem
import app.profile2.ObservableBool
import app.profile2.ObservableIntValue

import biz.i20.campuzcore.saas.SaasServerInfoStorage
import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo

import com.bumptech.glide.Glide

/**
 * A list row for one instance. The view-mode and selected-item observables are passed in by the
 * caller.
 */
class InstanceItem(
    val instance: ZalveroInstanceInfo,
    val oScreenMode: k_2<SaasInstancesComponent.InstanceViewMode>,
    val oSelectedItem: k_2<InstanceItem>
) : BindingItem<ItemInstanceBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.item_instance
    }

    override fun bind(
        binding: ItemInstanceBinding,
        payloads: List<Any>
    ) {
        // The base bind runs first, then the logo is set up.
        super.bind(
            binding,
            payloads
        )
        val ctx = binding.context
        val textBuilder = xq.a_2.a()
        val textStyle = textBuilder.g()
        textStyle.i(Color.WHITE)
        textStyle.d()
        textStyle
            .j(
                z.f_2.f(
                    ctx,
                    AppInfoSource.get().getFontRes(ctx)
                )
            )
        // Letter placeholder from the first characters of the instance name
        val bitmap = textBuilder.b(
            instance
                .name
                .substring(
                    IntRange(
                        0,
                        1
                    )
                ),
            lazyStyle.get()
        )
        // The text bitmap built above is the first two characters of the name, because IntRange(0,
        // 1) is inclusive: "Campus" gives "Ca". A name shorter than two characters makes substring
        // throw before this point.
        Glide
            .with(binding.context)
            .load(instance.logo)
            .apply(
                ur.f_2.x0()
                    .g0(bitmap)
                    .p(bitmap)
            )
            .into(binding.logo)
    }

    /**
     * The bubble color is derived from the instance id once, on first access.
     */
    val lazyStyle: ObservableIntValue by lazy {
        ObservableIntValue(IntentHelper.getBubbleColor(instance.id))
    }
    /**
     * Evaluated once on first access, so a later change of current server is not reflected in this
     * item.
     */
    val lazyCurrent: ObservableBool by lazy {
        // Whether this item is the current server
        val id = instance.id
        val current = SaasServerInfoStorage.getCurrentServer()
        val cected = current != null && id == current.id
        ObservableBool(cected)
    }
}
