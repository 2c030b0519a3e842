package biz.i20.campuzcore.saas.model

import app.api.error.ErrorResponse
import model.CampuzInstanceInfoServer

/**
 * The answer to an instance-code look-up ("instances/code/{code}"): the instance, or the inherited
 * error when the code matches none.
 */
class SingleZalveroInstanceResponse(
    val data: CampuzInstanceInfoServer
) : ErrorResponse()
