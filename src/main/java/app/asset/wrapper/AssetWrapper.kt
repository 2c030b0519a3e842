package app.asset.wrapper

import app.asset.item.AssetItem

/** The asset a title row shows; null when the entity has none. */
class AssetWrapper(val item: AssetItem?)
