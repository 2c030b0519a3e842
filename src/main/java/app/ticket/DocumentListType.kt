/*
 * Captures the generic type List<Ticket.Document> so Gson can deserialize ticket document lists.
 */
package app.ticket

import com.google.gson.reflect.TypeToken

class DocumentListType : TypeToken<List<Ticket.Document>>()
