/*
 * Tree node for an entity whose children are built eagerly from childEntities at construction.
 * restoreExpandState applies stored expand flags to the node and, recursively, to its whole
 * subtree.
 */
package app.tree

import model.EntityObject
import app.tree.base.BaseTreeNode

class TreeNode(entity: EntityObject, parent: TreeNode?)
    : BaseTreeNode<EntityObject>(entity, parent) {

    override val children: List<TreeNode>      = entity.childEntities()
            .map { TreeNode(it, this) }

    override val weight: Int       = entity.getIntValue("weight")

    fun restoreExpandState(expandInfoStorage: ExpandInfoStorage) {
        isExpanded = expandInfoStorage.isExpanded(entity)
        children.forEach { it.restoreExpandState(expandInfoStorage) }
    }

}
