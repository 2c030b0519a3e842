package app.api.model

/**
 * An answer that carries nothing but success or its error object.
 */
class ApiEmptyResponse : ApiResponse()
