package model

/** The server's component descriptors under the name the favourites code gives them. */
typealias ModelBase<SELF, CHILD> = ComponentModel<SELF, CHILD>
