/*
 * Mutable holder for the text shown by a TextItem.
 */
package app.text

internal class TextState(var text: CharSequence?)
