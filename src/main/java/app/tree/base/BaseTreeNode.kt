package app.tree.base

/**
 * One node of a [BaseTree]: an item, its [children] and whether they are shown ([isExpanded]).
 * Nodes with the same parent are ordered by [weight], lowest first.
 */
abstract class BaseTreeNode<T>(val entity: T, val parent: BaseTreeNode<T>?) {

    var isExpanded: Boolean = false

    abstract val children: List<BaseTreeNode<T>>

    abstract val weight: Int

    /** This node and, when it is expanded, its children's visible nodes in weight order. */
    fun visibleNodes(): List<BaseTreeNode<T>> =
            if (isExpanded) listOf(this) + children.sortedBy { it.weight }.flatMap { it.visibleNodes() }
            else listOf(this)

    /** The first node of this subtree, this one included, that holds [item]. */
    fun find(item: T): BaseTreeNode<T>? =
            if (entity == item) this else children.asSequence().mapNotNull { it.find(item) }.firstOrNull()
}
