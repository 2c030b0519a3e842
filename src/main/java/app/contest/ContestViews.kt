package app.contest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.styling.TextStyler
import app.text.TextItem
import app.text.TextViewHolder

/** The text's holder, created in [group] with the look of [styler]. */
fun TextItem.createHolder(ctx: Context, group: ViewGroup?, styler: TextStyler): TextViewHolder =
    createWithStylers(ctx, group, styler)

fun TextViewHolder.getItemView(): View = itemView
