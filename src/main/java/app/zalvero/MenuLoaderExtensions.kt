package app.zalvero

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.sorting.SortFactory
import database.ContentList
import database.ContentModel
import model.EntityObject
import model.ListItemModel
import settings.SettingsManager

/** Id of the root (menu) screen of the instance; 0 when none is stored. */
val SettingsManager.root: Int
    get() = getSettingsHolder().menuScreenId

/**
 * The content list held in the param [key]: an array gives the items, one object the single item.
 * Null when the param holds neither.
 */
fun ListItemModel.getList(key: String): ContentList? =
    when (val value = properties()[key]) {
        is JsonArray -> ContentList(value.filter { it.isJsonObject }.map { ContentModel(it.asJsonObject) }, null)
        is JsonObject -> ContentList(emptyList(), ContentModel(value))
        else -> null
    }

/** Orders entities by their "sort" field, as the menu entities are numbered. */
fun SortFactory.entityComparator(): Comparator<EntityObject> = forField("sort")
