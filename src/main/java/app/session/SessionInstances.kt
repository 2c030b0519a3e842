package app.session

import biz.i20.campuzcore.saas.SaasServerInfoStorage
import model.CampuzInstanceInfo

/** How many instances the user has saved. */
fun SessionStats.instanceCount(): Int = SaasServerInfoStorage.getServers().size

/** The instance the user is signed in to, or null. */
fun SessionStats.activeCustomer(): CampuzInstanceInfo? = SaasServerInfoStorage.getCurrentServer()
