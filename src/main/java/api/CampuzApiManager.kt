package api

/** The server API of the current instance. */
typealias CampuzApiManager = app.zalvero.api.ApiManager
