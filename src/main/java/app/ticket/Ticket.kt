/*
 * Wraps an EntityObject as a ticket and reads each field lazily, so a value is taken from the
 * entity once and then cached. Most fields come straight from entity getters. Others are derived:
 * status maps through the Status enum, and program accepts a string or a number. Documents are
 * parsed from a JSON array with Gson. programEntity queries by the resolved program id, so reading
 * it first triggers the program conversion.
 */
package app.ticket

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import database.EntityField
import model.EntityObject
import java.lang.reflect.Type
import programs.Program
import query.ParamsBuilder

class Ticket(entity: EntityObject): AssetItem<Ticket>(entity, { Ticket(it) }) {

    val title by lazy { entity.getString("title") }
    val description by lazy { entity.getString("description") }

    private val type by lazy { entity.getString("type") }

    // An unrecognised stored value gives a null status, so callers must handle null.
    val status by lazy { Status.fromMachineName(entity.getString("status")) }

    val service by lazy { entity.getString("service") }

    private val purchaser by lazy { entity.getInt("purchaser") }
    val purchaseDate by lazy { entity.getDate("purchaseDate") }
    val name by lazy { entity.getString("name") }
    val surName by lazy { entity.getString("surName") }
    val phone by lazy { entity.getString("phone") }
    val mail by lazy { entity.getString("mail") }

    val serviceTicketNumberAlt by lazy {
        entity.getString("serviceTicketNumber")
    }

    val serviceTicketNumber by lazy { entity.getString("serviceTicketNumber") }

    private val company by lazy { entity.getString("company") }
    val job by lazy { entity.getString("job") }
    val comment by lazy { entity.getString("comment") }

    private val span by lazy { TicketSpan(entity) }

    // Compares only the two TicketSpan views built from each ticket's entity.
    fun matches(other: Ticket): Boolean = span.matches(other.span)

    data class Document(
        @SerializedName("href") val href: String = "",
        @SerializedName("title") val title: String = ""
    )

    val currency by lazy { entity.getString("currency") }
    val price by lazy { entity.getDouble("price") }
    val documentsJson by lazy { entity.getStringOrDefault("documents", "[]") }

    // The program id may be stored either as a string or as a number
    val program by lazy {
        entity.getField("program")?.let { p ->
            when (p.type()) {
                EntityField.Type.STRING -> {
                    // A numeric string such as "12" gives 12, while "12a" gives null.
                    p.stringValue().toIntOrNull()
                }

                EntityField.Type.NUMBER -> {
                    p.numberValue().toInt()
                }

                else -> null
            }
        }
    }

    val programEntity by lazy {
        // Wraps the matching record in Program, or yields null when nothing is found.
        ParamsBuilder().findOne("program", program)?.let { ph ->
            Program(ph)
        }
    }

    val documents by lazy {
        // Gson needs the full generic type here, because a plain List class would lose the
        // Document element type.
        val listType: Type = DocumentListType().type
        // Convert the JSON string to a List of Document
        Gson().fromJson<List<Document>>(documentsJson, listType)
    }

    enum class Status(val machineName: String) {

        BOUGHT("bought"), NOT_PURCHASED("not_purchased"), REFUNDED("refunded");

        companion object {

            /**
             * The search is a case-sensitive linear scan: "refunded" gives REFUNDED, but
             * "REFUNDED" or "pending" fall through to null.
             */
            fun fromMachineName(machineName: String): Status? {
                for (value in values()) {
                    if (value.machineName == machineName) {
                        // Return early
                        return value
                    }
                }

                return null
            }
        }
    }

    companion object Defaults
}
