package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.eventlist.BaseListScreen
import app.eventlist.ListScreenHolder
import app.response.ListResponse
import app.zalvero.api.ApiManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import entities.ApiEvent
import io.reactivex.Single
import model.EntityObject
import retrofit2.Response

// What the user filter screen reads of users, the server and its list.

/** The user's education entries (the "educations" list of the profile), each with its fields. */
fun EntityObject.educations(): List<EntityObject> =
    (getValue("educations") as? JsonArray)
        ?.filterIsInstance<JsonObject>()
        ?.map { fields -> EntityObject(ApiEvent().apply { this.fields = fields }) }
        ?: emptyList()

/** The users one can meet: the signed-in users of the instance. */
fun ApiManager.loadUsersAvailableForMeeting(): Single<Response<ListResponse<JsonObject>>> =
    getAuthorizedUsers(true)

/** The holder of the list screen's views; set once its view is created. */
fun BaseListScreen.listBinding(): ListScreenHolder = mViewHolder

fun ListScreenHolder.listView(): RecyclerView = getRecyclerView()
