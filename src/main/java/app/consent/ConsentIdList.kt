/*
 * Wraps the ids of required consents that are still unchecked.
 */
package app.consent

class ConsentIdList(val ids: List<String>)
