package models

/** A model that has a title to show; it may have none. */
interface TitledModel {
    val title: String?
}
