package recycler

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import holders.ViewHolderFactory
import rx.RxTrackable
import rx.RxTrackableImpl

/**
 * Presents one view holder built by [factory]: [createHolder] builds the holder and binds it, and
 * the bound holder is then [currentHolder].
 *
 * Building goes createHolder -> onCreateViewHolder -> onCreateHolder -> the factory; binding goes
 * bind -> onBind -> onBindViewHolder -> bindViewHolder. A subclass overrides any step and calls
 * super to go on down the chain.
 */
abstract class AgreementsAttacher<VH>(private val factory: ViewHolderFactory<VH>?) :
    RxTrackable by RxTrackableImpl() {

    private var holder: VH? = null

    /** The holder bound last; null until a holder has been bound. */
    @Suppress("UNCHECKED_CAST")
    fun currentHolder(): VH = holder as VH

    /** The holder bound last, or null. */
    val currentHolder: VH?
        get() = holder

    open fun createHolder(ctx: Context, group: ViewGroup?): VH {
        val created = onCreateViewHolder(ctx, group)
        holder = created
        bind(created)
        return created
    }

    /** Builds and binds a holder; the same as [createHolder]. */
    fun render(ctx: Context, group: ViewGroup?): VH = createHolder(ctx, group)

    /** Builds and binds a holder; the same as [createHolder]. */
    fun createViewHolder(ctx: Context, group: ViewGroup?): VH = createHolder(ctx, group)

    /** Builds and binds a holder (a RecyclerView holder) inside [container] and adds its view there. */
    fun attach(container: ViewGroup): VH = createHolder(container.context, container).also {
        container.addView((it as RecyclerView.ViewHolder).itemView)
    }

    /** An activity result forwarded by the owner; nothing by default. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    open fun onCreateViewHolder(ctx: Context, group: ViewGroup?): VH = onCreateHolder(ctx, group)

    open fun onCreateHolder(ctx: Context, group: ViewGroup?): VH =
        requireNotNull(factory) { "${javaClass.name} has no holder factory" }.build(ctx, group)

    open fun bind(v: VH) {
        holder = v
        onBind(v)
    }

    open fun onBind(v: VH) {
        onBindViewHolder(v)
    }

    open fun onBindViewHolder(v: VH) {
        bindViewHolder(v)
    }

    open fun bindViewHolder(holder: VH) {
    }
}
