package model

/** The query a favourites list is built from: the list model holding its "favoriteTypes". */
class ModelFilter(val query: ListItemModel)
