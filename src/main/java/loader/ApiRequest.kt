package loader

/** A server request by its path under the API root, query included, e.g. "favorites/list?type[]=event". */
data class ApiRequest(val path: String)
