package app.tree.base

/**
 * A forest of [BaseTreeNode]s built from root items. [data] lists the items that are shown: every
 * root, and below an expanded node its children, each level in weight order.
 */
abstract class BaseTree<T, N : BaseTreeNode<T>> {

    private val roots = ArrayList<N>()

    val data: List<T>
        get() = roots.sortedBy { it.weight }.flatMap { it.visibleNodes() }.map { it.entity }

    /** Builds the node of a new root item. */
    abstract fun addEntity(item: T): N

    /** Replaces the roots with nodes built from [data]. */
    open fun setData(data: Collection<T>) {
        roots.clear()
        data.mapTo(roots) { addEntity(it) }
    }

    /** Takes [node] out of the tree when it is a root; a child stays with its parent. */
    fun remove(node: BaseTreeNode<T>) {
        roots.remove(node)
    }

    /** The node holding [item], searched through the whole tree. */
    open fun findNode(item: T): BaseTreeNode<T>? =
            roots.asSequence().mapNotNull { it.find(item) }.firstOrNull()
}
