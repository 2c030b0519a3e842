package tabs

import content.TabContent

/**
 * One tab: its [type] code, its title, and its content, given ready or made by [contentProvider]
 * when the tab's page is first needed.
 */
class TabItem(
    val type: Int,
    val title: String,
    content: TabContent? = null,
    private val contentProvider: (() -> TabContent)? = null
) {
    private var made: TabContent? = content

    val content: TabContent
        get() = made ?: checkNotNull(contentProvider) { "Tab $type has no content" }().also { made = it }
}
