package entities

/** Marks a type as an app entity. */
interface Entity
