package editor

import model.EntityObject
import model.ListItemModel
import model.ScreenComponent

/** The poster editor screen: a "POSTER_WORKSHOP" component in the content region. */
object ScreenType {

    /** The editor for a new poster. */
    fun forCreate(): ScreenComponent = editorScreen(ListItemModel.ofType("POSTER_WORKSHOP"))

    /** The editor for an existing [poster]. */
    fun forEdit(poster: EntityObject): ScreenComponent =
        editorScreen(ListItemModel.ofType("POSTER_WORKSHOP").apply { setEntity(poster) })

    private fun editorScreen(editor: ListItemModel): ScreenComponent =
        ScreenComponent("content").apply {
            putRegion("content", editor)
        }
}
