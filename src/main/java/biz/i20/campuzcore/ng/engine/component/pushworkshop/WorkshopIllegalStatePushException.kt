/*
 * IllegalStateException whose message records the workshop mode, the push id and the current user
 * id, all read when the exception is constructed.
 */
package biz.i20.campuzcore.ng.engine.component.pushworkshop

import app.core.UserSessionManager
import app.push.PushWorkshopComponent

class WorkshopIllegalStatePushException(pushWorkshopComponent: PushWorkshopComponent): IllegalStateException("Initial push cannot be null if mode is MODE_DUPLICATE. Mode = ${pushWorkshopComponent.mode}, pushId = ${pushWorkshopComponent.push.id}, userId = ${UserSessionManager.get().getUserId()}")
