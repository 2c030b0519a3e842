/*
 * Abstract read-only collection base whose elements may be any nullable value.
 */
package util.collection

abstract class ObjectCollection : Collection<Any?>
