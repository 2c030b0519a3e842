package synopsis

import app.api.model.ApiResponse

/**
 * The answer to a synopsis creation; only its error object is read.
 */
class CreatedFragment : ApiResponse()
