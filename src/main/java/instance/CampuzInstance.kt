package instance

import model.CampuzInstanceInfo

/**
 * A server instance the app works with, built from its stored [info].
 */
class CampuzInstance(val info: CampuzInstanceInfo)
