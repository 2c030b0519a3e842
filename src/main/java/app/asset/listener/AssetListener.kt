package app.asset.listener

import actions.execute
import app.asset.item.AssetItem
import app.navigation.ActionFactory

/** Opens a tapped asset's picture full screen. */
open class AssetListener {

    open fun onAssetClick(item: AssetItem) {
        ActionFactory.photosAction(item.entity, listOf(item.entity)).execute()
    }
}
