/*
 * Contract for list items that build their own view and then bind data into it.
 */
package label

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import models.BaseModel

interface ItemRenderer<Model: BaseModel> {

    fun createView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup): View

    fun bindView(view: View)
}
