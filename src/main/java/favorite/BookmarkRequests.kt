package favorite

import app.access.EntityResponse
import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Single

// The bookmark calls under the names the favourites code gives them: the server's favorite path.

fun ApiManager.addToBookmarks(entityType: String, entityId: Int): Single<EntityResponse<JsonObject>> =
    postFavorite(entityType, entityId)

fun ApiManager.removeFromBookmarks(entityType: String, entityId: Int): Single<EntityResponse<JsonObject>> =
    removeFavorite(entityType, entityId)
