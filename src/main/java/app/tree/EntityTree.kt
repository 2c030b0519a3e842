package app.tree

import model.EntityObject
import app.tree.base.BaseTree
import app.tree.base.BaseTreeNode

class EntityTree(items: Collection<EntityObject> = emptyList()) : BaseTree<EntityObject, BaseTreeNode<EntityObject>>() {
    /**
     * Declared before init so it is already set when setData runs there.
     */
    private val expandInfo = ExpandInfoStorage()

    init {
        setData(items)
    }

    /**
     * Each new root node and its descendants pick up their saved expand state.
     */
    override fun addEntity(item: EntityObject): BaseTreeNode<EntityObject> {
        return TreeNode(item, null).apply {
            restoreExpandState(expandInfo)
        }
    }

    override fun setData(data: Collection<EntityObject>) {
        super.setData(data.filter { !it.isHidden() })
    }

    /**
     * Saves the node's expand state before taking it out and returning it, so adding the entity
     * again restores it.
     */
    fun removeItem(item: EntityObject): BaseTreeNode<EntityObject>? =
            super.findNode(item)?.also { expandInfo.setExpanded(it.entity, it.isExpanded); remove(it) }

}
