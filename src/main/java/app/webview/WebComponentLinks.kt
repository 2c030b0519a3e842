package app.webview

import model.ViewComponent

/** Adds a page address to the web component; the first one added is the page it opens. */
internal fun ViewComponent.addItem(link: String) {
    if (!hasParam("link")) put("link", link)
}
