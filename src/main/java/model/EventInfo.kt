package model

/**
 * The answer to an event-code look-up: the instance the code belongs to.
 */
class EventInfo(val data: CampuzInstanceInfoServer)
