package app.zalvero

import androidx.annotation.StringRes
import app.R
import app.context.AppContext

/**
 * The built-in titles of entity types, used when the server's settings name none. A value
 * variant of 1 selects the singular title, any other the plural.
 */
object DefaultSettings {

    private class Titles(@StringRes val singular: Int, @StringRes val plural: Int)

    private val titles: Map<String, Titles> = mapOf(
        "exhibit" to Titles(R.string.entity_type_exhibit_display, R.string.entity_type_exhibit_plural),
        "product" to Titles(R.string.entity_type_product_display, R.string.entity_type_product_plural),
        "program" to Titles(R.string.entity_type_program_display, R.string.entity_type_program_plural),
        "news" to Titles(R.string.entity_type_news_display, R.string.entity_type_news_plural),
        "user" to Titles(R.string.entity_type_user_display, R.string.entity_type_user_plural),
        "event" to Titles(R.string.entity_type_event_display, R.string.entity_type_event_plural),
        "place" to Titles(R.string.entity_type_place_display, R.string.entity_type_place_plural),
        "catalog" to Titles(R.string.entity_type_catalog_display, R.string.entity_type_catalog_plural),
        "organization" to Titles(R.string.entity_type_company_display, R.string.entity_type_company_plural)
    )

    /** The built-in title of the type, or null when the type has none. */
    fun findTitle(entityType: String, valueVariantType: Int): String? {
        val type = titles[entityType] ?: return null
        val res = if (valueVariantType == 1) type.singular else type.plural
        return AppContext.appContext().getString(res)
    }

    /** The built-in title of the type; a type without one is shown as itself. */
    fun defaultTitle(entityType: String, valueVariantType: Int): String =
        findTitle(entityType, valueVariantType) ?: entityType
}
