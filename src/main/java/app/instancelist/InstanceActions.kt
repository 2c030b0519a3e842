package app.instancelist

import app.navigation.ActionFactory
import biz.i20.campuzcore.saas.model.ZalveroInstanceInfo
import model.ActionModel

/** Opens the screen of one instance: its details and the button that accepts it. */
internal fun ActionFactory.nextWithParams(instance: ZalveroInstanceInfo): ActionModel =
    nextWrap(InstanceComponent.buildScreen(instance))
