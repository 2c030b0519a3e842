package responses

import app.response.ListResponse
import com.google.gson.JsonObject

/** A list answer whose entries are raw entity JSON, parsed by type afterwards. */
typealias DataResponse = ListResponse<JsonObject>
