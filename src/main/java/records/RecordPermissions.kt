/*
 * Permission checks for records, based on a feature flag and on whether the session user is the
 * author.
 */
package records

import features.FeatureFlags
import access.Operator
import app.core.UserSessionManager
import ticket.Record

object RecordPermissions {

    fun canModerate():Boolean{

        return FeatureFlags.hasPermission("canModerateRecords", Operator.VIEW)

    }

    fun canEdit(record: Record): Boolean{
        val status = record.status

        // A record is editable only by its author, and only while it has no status or its status
        // is PLANNED.
        return isOwner(record) && (status == null || status == Record.Status.PLANNED)
    }

    fun isOwner(record: Record): Boolean{
        return UserSessionManager.getInstance().userId == record.authorId
    }



}
