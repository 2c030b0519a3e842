package app.selection

import com.mikepenz.fastadapter.ISelectionListener

/** Told when a row of a selectable list is selected or deselected. */
typealias SelectionListener<Item> = ISelectionListener<Item>
