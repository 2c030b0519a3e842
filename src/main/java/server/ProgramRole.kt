package server

import com.google.gson.annotations.SerializedName

/**
 * The user's role in one program, as stored (one JSON object per entry) under
 * "user_program_roles" by UserSessionManager.
 */
data class ProgramRole(
    @SerializedName("programId") val programId: Int = 0,
    @SerializedName("roleId") val roleId: Int = 0
)
