/*
 * Declares the single Retrofit call that creates a label by POSTing its body.
 */
package app.api

import app.model.Label
import app.request.LabelRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface LabelApi {

    @POST("fire/label")
    fun createLabel(@Body request: LabelRequest): Single<Label>

}
