/*
 * Decision meaning nothing changes, so handleDecision completes immediately.
 */
package app.update

object NeedNoUpdate : UpdateDecision()
