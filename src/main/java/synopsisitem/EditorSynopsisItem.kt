package synopsisitem

import app.component2.Component
import synopsis.Synopsis

/** A synopsis made by the editors; it cannot be deleted from the list. */
class EditorSynopsisItem(val component: Component, synopsis: Synopsis) : SynopsisRowItem(synopsis, false)
