/*
 * Code in this package can call ApiManager by this name.
 */
package campuzapi

import app.zalvero.api.ApiManager

typealias ZalveroApiManager = ApiManager
