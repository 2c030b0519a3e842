/*
 * Looks up the product row's image, title and price views once, at construction.
 */
package app.product

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.holders.ItemHolder
import app.feed.RowViewProvider

class ProductViewHolder(
    root: View
) : ItemHolder(root), RowViewProvider {

    val image: ImageView = root.findViewById(R.id.image)
    val title: TextView = root.findViewById(R.id.title)
    val price: TextView = root.findViewById(R.id.price)

    /**
     * Unlike the fields above, this looks up the favorite checkbox again on every access.
     */
    override val view: View get() = root.findViewById<CheckBox>(R.id.favorite_btn)
}
