/*
 * Base media type holding only a file extension that subclasses pass in.
 */
package media

open class Media(val extension: String)
