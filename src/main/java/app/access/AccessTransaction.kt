package app.access

import biz.i20.campuzcore.ng.engine.component.access.AccessStatus
import java.util.UUID

/**
 * Generic access transaction class
 */
data class AccessTransaction
constructor(
    /**
     * The ID of the user who triggered the action
     */
    val authorId: Int?,

    /**
     * A client generated UUID that can be used to uniquely identify an access transaction
     */
    val uuid: String = UUID.randomUUID().toString(),

    /**
     * The timestamp for the transaction
     */
    val timestamp: Long,

    /**
     * The status of the transaction
     */
    val status: AccessStatus,

    /**
     * The ID of the entity the transaction is performed with
     */
    val contentId: Int?,

    /**
     * The type of content the transaction is made with
     */
    val contentType: String?,

    /**
     * The item of access
     */
    val item: AccessItem? = null,

    /**
     * A comment on the transaction
     */
    val comment: String?,

    val type: String?,

    val url: String?,

    val uid: Int? = null){

    // Identity is the uuid alone, so a copy with a changed status or timestamp still equals the
    // original. List subtraction and set lookups rely on this.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessTransaction) return false

        if (uuid != other.uuid) return false

        return true
    }

    // Hashes only the uuid to stay consistent with equals.
    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    companion object

}
