/*
 * A DiffBase subtype that adds no fields or behaviour.
 */
package instance.diff

class EmptyInstanceDiff : DiffBase()
