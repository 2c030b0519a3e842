package biz.i20.campuzcore.ng.engine.component.screen.note

import notes.NoteEvent

/** The payload of a "notesIsUpdated" event: what happened to which note. */
typealias NoteEventInfo = NoteEvent
