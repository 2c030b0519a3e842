/*
 * Works out how one list of data groups changed into another. Items of all groups are flattened,
 * and each old item is paired with a new one of equal id and type. Each pair becomes a create,
 * update or delete, and the result holds these lists and is logged.
 */
package instance.diff

import app.zalvero.id
import app.zalvero.type
import com.google.gson.JsonObject
import content.DataGroup
import logging.Logger

class InstanceContentDiff(val toCreate: List<JsonObject>, val toUpdate: List<JsonObject>, val toDelete: List<JsonObject>) : DiffBase() {
    
    override fun toString(): String {
        return "To create=${toCreate.size}, to update=${toUpdate.size}, to delete=${toDelete.size}"
    }
    
    companion object {
        // Pairs the item with the first of others having the same id and type, or with null.
        private fun findMatchingPair(item: JsonObject, others: List<JsonObject>): Pair<JsonObject?, JsonObject?> {
            val id = item.id
            val type = item.type
            val existingItem = others.find { it.id ==  id && it.type == type }
            return item to existingItem
        }

        // Pairs every item of aList with its match from bList; items of bList left unmatched are paired with null.
        private fun pairItems(aList: List<JsonObject>, bList: MutableList<JsonObject>): MutableList<Pair<JsonObject?, JsonObject?>> {
            // Removing each match from bList lets a new item pair with at most one old item, so a
            // second old item sharing id and type counts as deleted. With no match, the remove
            // changes nothing.
            val pairs: MutableList<Pair<JsonObject?, JsonObject?>> = aList.map { aItem ->
                val pair = findMatchingPair(aItem, bList)
                bList.remove(pair.second)
                pair
            }.toMutableList()
            
            val nullPairs = bList.map { null to it }
            
            pairs.addAll(nullPairs)
            
            return pairs
        }
        
        fun computeDiff(oldData: List<DataGroup>, newData: List<DataGroup>): InstanceContentDiff {
            val created = mutableListOf<JsonObject>()
            val updated = mutableListOf<JsonObject>()
            val deleted = mutableListOf<JsonObject>()
            
            val aItems = oldData.fold(mutableListOf<JsonObject>()) { acc, dataGroup ->
                acc.addAll(dataGroup.items)
                acc
            }
            // bItems is a fresh mutable list because pairItems removes from it.
            val bItems = newData.fold(mutableListOf<JsonObject>()) { acc, dataGroup ->
                acc.addAll(dataGroup.items)
                acc
            }
            
            // Example: old [A(1,note), B(2,place)] and new [A'(1,note), C(3,place)], with A'
            // different from A, give pairs (A,A'), (B,null) and (null,C). So C is created, A'
            // updated and B deleted.
            pairItems(aItems, bItems).forEach { (aItem, bItem) ->
                if (aItem == null && bItem != null) {
                    // new item created
                    created.add(bItem)
                } else if (aItem != null && bItem == null) {
                    // old item deleted
                    deleted.add(aItem)
                } else if (aItem != null && bItem != null) {
                    // item changed
                    if (aItem != bItem) {
                        // Gson JsonObject equality compares content, so an unchanged item is not
                        // listed; the new version is kept.
                        updated.add(bItem)
                    }
                }
            }
            
            val diff = InstanceContentDiff(created, updated, deleted)
            Logger.tag("InstanceContentDiff").debug("Diff computed $diff")
            return diff
        }
    }
}
