/*
 * An Attributed element that also reports a boolean flag.
 */
package app.properties

import app.attributes.Attributed

interface FlaggedDescriptor: Attributed {
    val isFlagged: Boolean
}
