/*
 * Builds a vertical section from child titled list sections that a subclass supplies through
 * createItems. The child list is built lazily and shared by view creation, the visibility checks
 * and root binding, so onCreateView must add each child's view before onViewCreated calls bindRoot
 * on the children.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component2.BaseComponent
import j1.BindingAdapters

abstract class CompositeSection(parent: BaseComponent) : BaseSectionComponent(parent) {
  abstract fun createItems(): List<TitledListSection>

  /**
   * createItems runs at most once, on the first read of items, and later reads return that same
   * list.
   */
  private val lazyItems = lazy(::createItems)
  private val items get() = lazyItems.value

  override fun onCreateView(
    ctx: Context,
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View =
    LinearLayout(ctx).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      orientation = LinearLayout.VERTICAL

      root = this

      items.forEach {
        addView(it.onCreateView(ctx, inflater, this@apply))
      }

      // With no children the whole container is hidden, even though it is still returned and
      // attached.
      BindingAdapters.setVisible(this@apply, !items.isEmpty())
    }

  override fun shouldShow(): Boolean =
    items.isEmpty().not() && items.any(TitledListSection::shouldShow)

  override fun onViewCreated(v: View) {
    super.onViewCreated(v)

    items.forEach {
      it.bindRoot()
    }
  }
}
