package app.broadcast4

import app.api.ActApi
import app.fire.api.FireApiService
import user.UserManager

/** The comment side of the labels of act [actId]. */
class ActCommentHelper(
    val actId: Int,
    private val actService: FireApiService,
    private val fireApi: ActApi,
    private val userManager: UserManager
) : LabelRequestsContract
