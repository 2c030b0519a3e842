package util

import android.content.Context
import app.component.formatPriceOf
import app.ticket.PriceItem
import app.zalvero.ViewUtils

object PriceFormatter {

    /** The price with its currency, or the app's default currency when it names none. */
    fun formatPrice(context: Context, item: PriceItem): String = ViewUtils.formatPriceOf(context, item)
}
