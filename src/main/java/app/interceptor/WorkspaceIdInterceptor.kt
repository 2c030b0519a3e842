package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import settings.SettingsManager

/** Sends the fire workspace id as X-Api-Workspace; a blank id sends no header. */
class WorkspaceIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val workspaceId = SettingsManager.getInstance().fireWorkspaceId
        if (workspaceId.isBlank()) {
            return chain.proceed(chain.request())
        }
        return chain.proceed(chain.request().newBuilder().addHeader("X-Api-Workspace", workspaceId).build())
    }
}
