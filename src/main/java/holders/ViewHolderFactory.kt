package holders

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Builds a view holder: the view first, then the holder over it. A factory (usually the holder's
 * companion) overrides one view step ([createView], [inflateView], [inflate] or [onCreateView])
 * and one holder step ([createHolder], [createViewHolder] or [create]).
 */
abstract class ViewHolderFactory<VH> {

    open fun createView(ctx: Context, parent: ViewGroup?): View = inflateView(ctx, parent)

    open fun inflateView(ctx: Context, parent: ViewGroup?): View = inflate(ctx, parent)

    open fun inflate(ctx: Context, group: ViewGroup?): View = onCreateView(ctx, group)

    open fun onCreateView(ctx: Context, root: ViewGroup?): View =
        throw UnsupportedOperationException("${javaClass.name} builds no view")

    open fun createHolder(v: View): VH = createViewHolder(v)

    open fun createViewHolder(view: View): VH = create(view)

    open fun create(v: View): VH =
        throw UnsupportedOperationException("${javaClass.name} builds no holder")

    /** Builds the view (not attached to [parent]) and the holder over it. */
    fun build(ctx: Context, parent: ViewGroup?): VH = createHolder(createView(ctx, parent))

    fun create(ctx: Context, parent: ViewGroup?): VH = build(ctx, parent)
}
