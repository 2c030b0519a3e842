package app.component

import android.content.Context
import app.R
import app.ticket.PriceItem
import app.zalvero.ViewUtils

/** The item's amount with its currency; a blank currency falls back to the default currency. */
fun ViewUtils.formatPriceOf(ctx: Context, item: PriceItem): String {
    val currency = item.currency().takeUnless { it.isBlank() } ?: ctx.getString(R.string.default_currency)
    return formatPrice(item.price(), currency)
}
