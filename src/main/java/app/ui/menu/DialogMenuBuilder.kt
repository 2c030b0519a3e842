/*
 * Collects a title and rows through chained setters and hands them to DialogMenu.create on build;
 * an unset title stays null and unset rows stay empty.
 */
package app.ui.menu

class DialogMenuBuilder {
    private var title: String? = null
    private var items: List<DialogMenuItem> = emptyList()

    fun setTitle(title: String?): DialogMenuBuilder {
        this.title = title
        return this
    }

    fun setItems(items: List<DialogMenuItem>): DialogMenuBuilder {
        this.items = items
        return this
    }

    fun build(): DialogMenu = DialogMenu.create(title, items)
}
