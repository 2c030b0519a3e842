/*
 * Declares one endpoint that fetches project info from a file-private path constant and returns
 * the raw Response.
 */
package app.api2

import app.project.ProjectInfo
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface ProjectService
{
    @GET(PROJECT_INFO)
    fun getProjectInfo(
    ): Single<Response<ProjectInfo>>

}

private const val PROJECT_INFO = "project/info"
