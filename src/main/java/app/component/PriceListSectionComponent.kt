/*
 * Lists the session's prices as rows with title, description, price and an optional link button,
 * separated by a divider drawable. Prices are mapped to PriceItem once at construction. Each row
 * chooses between showing the item's title with the formatted price or, when the title is blank,
 * the formatted price as the title.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.zalvero.IntentHelper
import app.zalvero.ViewUtils
import app.component2.BaseComponent
import app.ticket.PriceItem
import com.google.android.material.button.MaterialButton
import extensions.setOptionalText
import views.setVisible
import inflation.inflaterOf
import listcreator.DividerListCreator
import res.DrawableIds
import res.LayoutIds
import res.ViewIds
import sections.ListSectionComponent

/**
 * The divider drawable is resolved from the screen activity when the component is constructed.
 */
class PriceListSectionComponent(parent: BaseComponent) : ListSectionComponent(parent , DividerListCreator(ContextCompat.getDrawable(parent.screenActivity(),
    DrawableIds.price_list_divider))) {

    private val priceItems = session.prices()
        .map { PriceItem(it) }


    override fun shouldShow(): Boolean {
        return priceItems.isNotEmpty()
    }

    override fun createViews(ctx: Context, parent: ViewGroup): List<View> {
        val inflater = inflaterOf(ctx)
        return priceItems.map { createPriceView(inflater ,  parent  ,  it) }
    }

    private fun createPriceView(inflater: LayoutInflater,group: ViewGroup,item : PriceItem) : View{
        val view  = inflater.inflate(LayoutIds.partial_product_price, group, false)
        val tempText = item.title()
        val priceText = ViewUtils.formatPriceOf(group.context, item)
        // A non-blank title, such as "Adult" with a formatted price of "10.00", gives title
        // "Adult" and price "10.00"; a blank title moves "10.00" into the title and passes null
        // for price.
        val title = if(!tempText.isBlank()) tempText else priceText
        val price = if(!tempText.isBlank()) priceText else null

        view.findViewById<TextView>(ViewIds.title).setOptionalText(title)
        view.findViewById<TextView>(ViewIds.description).setOptionalText(item.description())
        view.findViewById<TextView>(ViewIds.price).setOptionalText(price)
        val priceLink = item.priceLink()
        // The button is shown only for a non-blank link, but the click listener is set either way.
        view.findViewById<MaterialButton>(ViewIds.btn).setVisible(priceLink.isBlank().not())
        view.findViewById<MaterialButton>(ViewIds.btn).setOnClickListener {
            IntentHelper.openWebUrl(activity ,priceLink)
        }
        return view
    }

}
