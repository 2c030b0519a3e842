/*
 * Screen component for creating or editing a record. It wraps the model's entity in a Record and
 * the session user in a UserModel, and hands both to RecordEditController, which inflates the
 * view. A success callback then updates the store, forwards entityChanged and navigates back.
 */
package records

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import eventbus.ComponentEvents
import app.core.UserSessionManager
import ticket.Record
import users.UserModel

class RecordEditPart(obj: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(obj, parent) {

    companion object {
        /**
         * A null record gives a model with a blank EntityObject, and either way the object type is
         * set to "record".
         */
        fun newRecord(record: Record? = null): ListItemModel {
            val m = ListItemModel()
            m.setObjectType("record")
            if(record != null) {
                m.setEntity(record.entity)
            } else{
                m.setEntity(EntityObject())
            }
            return m
        }
    }

    private val controller: RecordEditController

    init {
        val p = model
        val record = Record(p.entity)
        // A logged-in user is required here, because the !! throws when the session has no user
        // entity.
        val user = UserSessionManager.getInstance().getUserEntity()!!
        val finalRecord = UserModel(user)

        controller = RecordEditController(record, finalRecord, screenActivity(), this) {
            onCreateOrEditSuccess()
        }

    }



    fun onCreateOrEditSuccess(){
        // The store is updated before the entityChanged event is forwarded, and only then does the
        // screen go back.
        val e = model.entity
        inputContext.store.update(mutableListOf(e))
        forwardEvent(ComponentEvents.entityChanged(e.id, "record"))
        onBackPressed()
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        return controller.inflate(ctx, group).root
    }



}
