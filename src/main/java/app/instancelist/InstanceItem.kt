/*
 * List row for one instance that shows its logo, with a round letter badge standing in while the
 * logo loads or when it fails. bind builds the badge from the first characters of the name, in
 * white uppercase app font on a background taken from lazyStyle. It then has Glide load the logo
 * circle-cropped, with that badge as placeholder and error image. lazyStyle and lazyCurrent are
 * each computed once per item, on first access.
 */
package app.instancelist

import android.graphics.Color

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableField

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

import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class InstanceItem(
    val instance: ZalveroInstanceInfo,
    val oScreenMode: ObservableField<SaasInstancesComponent.InstanceViewMode>,
    val oSelectedItem: ObservableField<InstanceItem?>
) : BindingItem<ItemInstanceBinding>() {

    override val layoutRes: Int get() {
        return R.layout.item_instance
    }

    override fun bind(
        binding: ItemInstanceBinding,
        payloads: List<Any>
    ) {
        super.bind(
            binding,
            payloads
        )
        val ctx = binding.context
        // beginConfig returns the builder's config, so these style calls apply to the drawable
        // built from textBuilder below.
        val textBuilder = TextDrawable.builder()
        val textStyle = textBuilder.beginConfig()
        textStyle.textColor(Color.WHITE)
        textStyle.toUpperCase()
        textStyle
            .useFont(
                ResourcesCompat.getFont(
                    ctx,
                    AppInfoSource.get().getFontRes(ctx)
                )
            )
        // Letter placeholder from the first characters of the instance name
        val bitmap = textBuilder.buildRound(
            instance
                .name
                .substring(
                    IntRange(
                        0,
                        minOf(1, instance.name.length - 1)
                    )
                ),
            lazyStyle.get()
        )
        // The text bitmap built above is the first two characters of the name, because IntRange(0,
        // 1) is inclusive: "Campus" gives "Ca"; a shorter name gives what it has ("C", or "" when
        // empty).
        Glide
            .with(binding.context)
            .load(instance.logo)
            .apply(
                RequestOptions.circleCropTransform()
                    .placeholder(bitmap)
                    .error(bitmap)
            )
            .into(binding.logo)
    }

    /**
     * Badge color derived from the instance id through IntentHelper, created once on first use and
     * reused by every later bind of this item.
     */
    val lazyStyle: ObservableIntValue by lazy {
        ObservableIntValue(IntentHelper.getBubbleColor(instance.id))
    }
    /**
     * Checked against the stored current server only once, on first access; if the current server
     * changes later, this value is not updated.
     */
    val lazyCurrent: ObservableBool by lazy {
        // Whether this item is the current server
        val id = instance.id
        val current = SaasServerInfoStorage.getCurrentServer()
        val cected = current != null && id == current.id
        ObservableBool(cected)
    }
}
