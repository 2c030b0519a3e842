package model

/** The model of a component built in code, such as the event editor. */
typealias ComponentConfig = ListItemModel
