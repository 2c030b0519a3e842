package app.feed

import app.response.SubmissionResponse
import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Single

/** One page of the form's submissions, with the users who sent them. */
internal fun ApiManager.getFormSubmissions(formId: Int, limit: Int, offset: Int): Single<SubmissionResponse> =
    getFormResponses(formId, limit, offset).map { response -> checkNotNull(response) }

/** The response's data; an empty one when the server sent none. */
internal fun SubmissionResponse.getData(): SubmissionResponse.SubmissionData =
    data ?: SubmissionResponse.SubmissionData()

internal fun SubmissionResponse.SubmissionData.getUsers(): List<JsonObject>? = users

internal fun SubmissionResponse.SubmissionData.getSubmissions(): List<JsonObject>? = submissions
