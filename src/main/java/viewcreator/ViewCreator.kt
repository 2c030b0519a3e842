package viewcreator

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Builds a view and the holder that works it. */
abstract class ViewCreator<VH> {

    abstract fun inflate(ctx: Context, parent: ViewGroup?): View

    abstract fun create(v: View): VH

    fun build(ctx: Context, parent: ViewGroup?): VH = create(inflate(ctx, parent))
}
