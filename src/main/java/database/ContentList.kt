package database

/**
 * A component's content list param: [items] when the server sends an array of contents,
 * [singleItem] when it sends one content object in its place.
 */
class ContentList(val items: List<ContentModel>, val singleItem: ContentModel?)
